package cydevan.database;

/**
 * A line of the catalogue: frequency and error in MHz, Einstein A in s-1, lower energy in cm-1,
 * upper degeneracy, upper energy in K, quantum numbers upper then lower joined by ':', self-broadening
 * in MHz/Torr (HWHM, 0 when the catalogue gives none).
 */
public class LineDescriptionDB {
	private int itag;
	private double fMHz;
	private String qn;
	private double err;
	private double aint;
	private double elow;
	private int igu;
	private double gammaSelf;
	private double eup;

	public LineDescriptionDB(int itag, double fMHz, String qn, double err, double aint, double elow,
			int igu, double gammaSelf, double eup) {
		this.itag = itag;
		this.fMHz = fMHz;
		this.qn = qn;
		this.err = err;
		this.aint = aint;
		this.elow = elow;
		this.igu = igu;
		this.gammaSelf = gammaSelf;
		this.eup = eup;
	}

	public double getFMHz() {
		return fMHz;
	}

	public String getQuanticNumbers() {
		return qn;
	}

	public double getAint() {
		return aint;
	}

	public double getElow() {
		return elow;
	}

	public int getIgu() {
		return igu;
	}

	public double getEup() {
		return eup;
	}

	public double getGammaSelf() {
		return gammaSelf;
	}
}
