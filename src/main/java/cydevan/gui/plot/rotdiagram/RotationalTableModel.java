package cydevan.gui.plot.rotdiagram;

import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.plot.rotdiagram.file.ReadFileData;
import cydevan.gui.plot.rotdiagram.file.ReadNewFile;
import cydevan.gui.plot.rotdiagram.file.ReadOldFile;
import cydevan.gui.util.ListenerManager;

import java.io.IOException;

/**
 * Holds the reader of the last datafile and the source diameter text. After each read, listeners
 * get "newFile" or "oldFile" as the event source.
 */
public class RotationalTableModel extends ListenerManager {

  private String diameter = "0";

  /**
   * Read the <code>ReadFileData</code> object, it permits to analyze the datafile.
   */
  private ReadFileData readFile;

  /**
   * Return the diameter of the source's size.
   * 
   * @return the diameter of the source
   */
  public String getDiameter() {
    return diameter;
  }

  /**
   * Set the diameter of the source's size.
   * 
   * @param diameter
   */
  public void setDiameter(String diameter) {
    this.diameter = diameter;
  }

  /**
   * Read the datafile in argument, take the good parameters and order them. After that create the <code>ReadNewFile</code> or
   * the <code>ReadOldFile</code> object to read the file.
   * 
   * @param filePath the the path of the file read.
   * @param sizeSource the size of the source of the file.
   * @param tmbTa
   * @param typeData the type of data taken in the file.
   * @throws IOException
   */
  public void readDataFile(String filePath, Double sizeSource, boolean tmbTa, String typeData) throws IOException {

    boolean newFile = false;
    boolean previousFile = false;
    // The component is kept across rereads of the same path. A different file starts from its
    // first listed component, or 1 if it lists none.
    int componentSelected = 1;

    // If is the same file read, not necessary to build again the object to read the file, so take the
    // the information of the ReadFileObject
    if (readFile != null && filePath.equals(readFile.getFilePath())) {
      previousFile = true;
      componentSelected = readFile.getComponentSelected();
    }

    // Create and object depending on the type of datafile build by Cydevan
    if (ReadFileData.isNewDataFile(filePath)) {
      newFile = true;
      readFile = new ReadNewFile();
    } else {
      readFile = new ReadOldFile();
    }

    // Put the correct componentSelected into the readFile
    if (previousFile) {
      readFile.setComponentSelected(componentSelected);
    } else {
      // This first read only fills the component list, so that the first component can be selected
      // before the full read below.
      readFile.readFile(filePath, sizeSource, tmbTa, typeData);
      if (readFile.getComponentsList().size() >= 1) {
        readFile.setComponentSelected(readFile.getComponentsList().get(0));
      }
    }

    // The file is always read again here with the chosen component. A newly opened file is
    // therefore read twice, and a reread of the same path once.
    readFile.readFile(filePath, sizeSource, tmbTa, typeData);

    if (newFile) {
      fireDataChanged(new ModelChangedEvent("newFile", null));
    } else {
      fireDataChanged(new ModelChangedEvent("oldFile", null));
    }
  }

  /**
   * Return <code>ReadFileData</code> object to read the datafile..
   * 
   * @return the <code>ReadFileData</code> object.
   */
  public ReadFileData getReadFile() {
    return readFile;
  }

}
