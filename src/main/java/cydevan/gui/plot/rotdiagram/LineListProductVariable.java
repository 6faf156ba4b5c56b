package cydevan.gui.plot.rotdiagram;

import java.io.Serializable;

/**
 * A line list file handed to the rotational diagram as a variable.
 */
public class LineListProductVariable implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String pathFile;

	public LineListProductVariable(String path) {
		this.pathFile = path;
	}

	/** @return the path of the line list, null when there is none */
	public String getPathFile() {
		return pathFile;
	}
}
