/*
 * Swing panel that lets the user pick a rotational-diagram datafile, choose the component, data
 * type and scaling options, and tells registered RotationalTableListener objects about read,
 * display, write and link-toggle actions. Choosing a file runs readDataFile(String), which refills
 * the type combo box for the file's format, then readDataFile2, which gathers the checkbox and
 * source-size values and passes them to RotationalTableModel. The model answers through
 * dataChanged with "oldFile" or "newFile", and the view rebuilds the component combo box from the
 * model's component list. A change in either combo box re-reads the current file and fires a
 * display event.
 */
package cydevan.gui.plot.rotdiagram;

import cydevan.common.Software;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.plot.rotdiagram.file.ReadFileData;
import cydevan.gui.plot.rotdiagram.file.ReadNewFile;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.TextFieldFormatFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

/**
 * Implements ModelListener so the model created in the field initializer can call dataChanged back
 * after each read.
 */
public class RotationalTableView extends JPanel implements ModelListener {

  /** First moment of the data. */
  public static final String _1ST_TYPE_DATA = "1st moment";

  /** Fitting data with a Gaussian. */
  public static final String GAUSSIAN_TYPE_DATA = "Gaussian Fit";

  /** Fitting data with a Lorentzian. */
  public static final String LORENTZIAN_TYPE_DATA = "Lorentzian Fit";

  /** Fitting data with a Voight profile. */
  public static final String VOIGHT_TYPE_DATA = "Voight Fit";

  private JButton readDataFile;
  /**
   * Shows the name of the file read; it is set to a blank when the chooser is cancelled or a read
   * fails.
   */
  private JLabel nameFileRead;

  /**
   * Its state is passed to the model as the tmbTa flag on every read.
   */
  private JCheckBox tmbTaBox;

  private JLabel diameterLabel;
  /**
   * Read by getSizeSource only while beam dilution correction is checked; unchecking disables it
   * and resets its text to "0".
   */
  private JTextField diameterField;
  private JCheckBox beamDillutionCorrection;

  // button to write data file
  private JButton writeDataFile;

  // label to show which files is written
  private JLabel nameFileWrite;

  // button to display the rotational diagram
  private JButton displayFileButton;

  // ComboBox to select the diverse possibilities to analyse the data
  private JPanel buildFromPanel;
  private JComboBox comboBox;

  // panel with the parameters of the diameter of the source
  private JPanel computeParameters;

  // panel to select the file and write the rotational report
  private JPanel selectWritePanel;

  // information about the display RotationalTable
  private JPanel displayPanel;
  /**
   * Forced back to selected on every read, so links are shown again after a file or option change.
   */
  private JCheckBox displayLineBox;

  // model which reads the datafile and holds the information of source's size
  private RotationalTableModel model = new RotationalTableModel();

  /** List of RotationalTableListener */
  private EventListenerList listeners;

  /**
   * Source size last given to the model: 0 unless beam dilution correction is checked, else the
   * parsed diameter field.
   */
  private Double sizeSource;

  /**
   * Null until a file is chosen or setFilePath is called; while null, the combo box listeners only
   * fire a display event and skip the re-read.
   */
  private String filePath;

  /**
   * Action listener on comboBox. Rereads the file with the selected type of data.
   */
  private ActionListener comboBoxActionListener;
  /**
   * Holds Integer component numbers for new-format files and the single item "1" for old-format
   * files.
   */
  private JComboBox componentComboBox;

  /**
   * Constructor.
   */
  public RotationalTableView() {
    // Registered before any read, so the first "newFile" or "oldFile" event from the model reaches
    // dataChanged.
    model.addModelListener(this);

    listeners = new EventListenerList();

    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // All four builders must run before any file is read, because readDataFile2 and dataChanged
    // use the buttons, check boxes and combo boxes they create.
    add(getSelectWritePanel());
    add(getBuildFromPanel());
    add(getComputeParameters());
    add(getDisplayPanel());
  }

  private Component getBuildFromPanel() {
    if (buildFromPanel == null) {
      buildFromPanel = new JPanel();

      buildFromPanel.setBorder(new TitledBorder("Build diagram parameters"));
      buildFromPanel.setLayout(new GridLayout(0, 2));

      buildFromPanel.add(new JLabel("Component:"));
      buildFromPanel.add(getComponentComboBox());
      
      buildFromPanel.add(new JLabel("From: "));

      // Default list only; readDataFile(String) replaces these items with the choices the file's
      // format allows.
      String optionsComboBox[] = new String[] {
          _1ST_TYPE_DATA,
          GAUSSIAN_TYPE_DATA,
          LORENTZIAN_TYPE_DATA,
          VOIGHT_TYPE_DATA
      };

      comboBox = new JComboBox(optionsComboBox);
      // Kept in a field so readDataFile(String) can detach it while refilling the items; otherwise
      // each removal or addition would trigger a re-read with a half-built list.
      comboBoxActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          if (filePath != null) {
            readDataFile2();
          }
          fireDisplayFileButtonClicked();
        }
      };
      comboBox.addActionListener(comboBoxActionListener);
      buildFromPanel.add(comboBox);
    }

    return buildFromPanel;
  }
  
  
  @Override
  public void dataChanged(ModelChangedEvent event) {

    // The event source is the plain string the model passes: "oldFile" or "newFile".
    if (event.getSource().equals("oldFile")) {

      JComboBox componentComboBox = getComponentComboBox();
      componentComboBox.removeAllItems();
      // Old-format files have one component, so the box is fixed at "1" and disabled.
      componentComboBox.addItem("1");
      componentComboBox.setEnabled(false);
    } else if (event.getSource().equals("newFile")) {

      JComboBox componentComboBox = getComponentComboBox();
      
      // We remove the ActionListener in order to not have ItemStateChange from change of file
      ActionListener actionListener = componentComboBox.getActionListeners()[0];
      componentComboBox.removeActionListener(actionListener);
      
      componentComboBox.removeAllItems();
      
      for (int i : model.getReadFile().getComponentsList()) {
        componentComboBox.addItem(i);
      }
      
      // The model picks the selection: the first listed component for a newly read path, or the
      // one carried over when the same path is read again.
      componentComboBox.setSelectedItem(model.getReadFile().getComponentSelected());
      
      componentComboBox.addActionListener(actionListener);
      
      componentComboBox.setEnabled(true);
      componentComboBox.repaint();
    }
  }

  private JComboBox getComponentComboBox() {
    if (componentComboBox == null) {
      // Placeholder of component 1 until a file has been read; the box starts disabled.
      Integer items [] = new Integer[1];
      items[0] = 1;

      componentComboBox = new JComboBox(items);
      componentComboBox.setEnabled(false);
      componentComboBox.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          int componentSelected;

          // An emptied combo box returns a null selection, in which case the model's component is
          // left unchanged.
          if (componentComboBox.getSelectedItem() != null) {
            // Going through toString lets this parse both the Integer items of new files and the
            // "1" String item of old files.
            componentSelected = Integer.valueOf(componentComboBox.getSelectedItem().toString());
            model.getReadFile().setComponentSelected(componentSelected);
          }
          
          if (filePath != null) {
            readDataFile2();
          }
          fireDisplayFileButtonClicked();
        }
      });
    }
    
    return componentComboBox;
  }

  private JPanel getDisplayPanel() {
    if (displayPanel == null) {
      displayPanel = new JPanel();

      displayPanel.setBorder(new TitledBorder("Display"));
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      displayPanel.setLayout(layout);
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;

      // displayBox creates displayLineBox, so it has to run before the box is added.
      displayBox();
      displayPanel.add(displayLineBox);

      constraints.gridy++;

      layout.setConstraints(getDisplayFileButton(), constraints);
      displayPanel.add(getDisplayFileButton());
    }

    return displayPanel;
  }

  /**
   * 
   * @return the <code>JButton</code> to display the rotational diagram depending on the chosen type.
   */
  public JButton getDisplayFileButton() {
    if (displayFileButton == null) {
      displayFileButton = new JButton("Display");
      displayFileButton.setPreferredSize(new Dimension(185, 60));
      // Stays disabled until readDataFile2 finishes a read without an exception.
      displayFileButton.setEnabled(false);

      displayFileButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          fireDisplayFileButtonClicked();
        }
      });
    }

    return displayFileButton;
  }

  private JPanel getComputeParameters() {
    if (computeParameters == null) {
      computeParameters = new JPanel();

      computeParameters.setBorder(new TitledBorder("Scaling parameters"));
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      computeParameters.setLayout(layout);
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      // Check boxes span both columns; the increment below leaves row 0 empty.
      constraints.gridwidth = 2;

      constraints.gridy++;

      tmbTaBox = new JCheckBox("Ta->Tmb conv");

      layout.setConstraints(tmbTaBox, constraints);
      computeParameters.add(tmbTaBox);

      constraints.gridy++;

      layout.setConstraints(getBeamDillutionCorrection(), constraints);
      computeParameters.add(getBeamDillutionCorrection());

      constraints.gridy++;
      // Label and text field share the next row, at gridx 0 and 1.
      constraints.gridwidth = 1;

      diameterLabel = new JLabel("Source Size [\"]: ");
      layout.setConstraints(diameterLabel, constraints);
      computeParameters.add(diameterLabel);

      constraints.gridx = 1;

      layout.setConstraints(getDiameterField(), constraints);
      computeParameters.add(getDiameterField());
    }

    return computeParameters;
  }

  /**
   * 
   * @return the <code>JTextField</code> which contains the diameter of the source.
   */
  public JTextField getDiameterField() {
    if (diameterField == null) {

      diameterField = new JTextField(4);
      // Enabled only when beam dilution correction is checked.
      diameterField.setEnabled(false);
      diameterField.setText(model.getDiameter());
      diameterField.addKeyListener(new TextFieldFormatFilter(2, "1"));
    }

    return diameterField;
  }

  /**
   * 
   * @return the <code>JCheckBox</code>to exclude or not the correction beam dilution.
   */
  public JCheckBox getBeamDillutionCorrection() {
    if (beamDillutionCorrection == null) {
      beamDillutionCorrection = new JCheckBox("Beam dilution correction");

      beamDillutionCorrection.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {

          // Uses the diameterField field directly; it exists by the time of any click, because
          // getComputeParameters builds it right after this box.
          if (beamDillutionCorrection.isSelected()) {
            diameterField.setEnabled(true);
          } else {
            diameterField.setEnabled(false);
            // Reset to "0" so the text matches the size of 0 that readDataFile2 uses when the
            // correction is off.
            diameterField.setText("0");
          }
        }
      });
    }

    return beamDillutionCorrection;
  }

  /**
   * 
   * @return the panel which contains button for twice action, select the file of the data and write report file.
   */
  public JPanel getSelectWritePanel() {

    if (selectWritePanel == null) {
      selectWritePanel = new JPanel();

      selectWritePanel.setBorder(new TitledBorder("Select/Write"));
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      selectWritePanel.setLayout(layout);
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = 2;
      constraints.insets = new Insets(7, 7, 0, 0);

      layout.setConstraints(getSelectDataFileButton(), constraints);
      selectWritePanel.add(getSelectDataFileButton());

      constraints.gridy++;

      nameFileRead = new JLabel("No file selected");
      layout.setConstraints(nameFileRead, constraints);
      selectWritePanel.add(nameFileRead);

      // The larger top inset separates the write controls from the read controls.
      constraints.insets = new Insets(15, 7, 0, 0);
      constraints.gridy++;

      writeDataFile = new JButton("Write datafile");
      writeDataFile.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          fireWriteFileDataButtonClicked();
        }
      });
      layout.setConstraints(writeDataFile, constraints);
      selectWritePanel.add(writeDataFile);

      constraints.insets = new Insets(7, 7, 0, 0);
      constraints.gridy++;

      nameFileWrite = new JLabel("No Data written");

      layout.setConstraints(nameFileWrite, constraints);
      selectWritePanel.add(nameFileWrite);
    }

    return selectWritePanel;
  }

  /**
   * 
   * @return button to select a datafile.
   */
  public JButton getSelectDataFileButton() {
    if (readDataFile == null) {
      readDataFile = new JButton("Select datafile");

      readDataFile.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          readDataFile();
        }
      });
    }

    return readDataFile;
  }

  /**
   * 
   * @return the size of the source which is previously selected or typed. If the string typed is not readable, the error is
   * catch and the value is = 0
   */
  public double getSizeSource() {
    // For example, "2.5" gives 2.5 and is stored in sizeSource; "abc" throws, shows the dialog and
    // returns 0 without changing sizeSource.
    try {
      double size = Double.parseDouble(diameterField.getText());
      sizeSource = size;
      return size;
    } catch (NumberFormatException n) {
      JOptionPane.showMessageDialog(this, "The size value isn't correct, the value has been changed to 0.", null, JOptionPane.ERROR_MESSAGE, null);
    }

    return 0;
  }

  private void displayBox() {
    displayLineBox = new JCheckBox("Display links");
    displayLineBox.setSelected(true);

    displayLineBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        fireDisplayLineBoxClicked();
      }
    });
  }

  /**
   * Read the data from the datafile and fire the <code>ReadFileData</code> event.
   */
  private void readDataFile2() {
    // Notify the listeners before any computing is performed
    fireReadFileDataEvent();

    // setSelected fires no ActionEvent, so listeners are not sent a link-toggle event by this
    // reset.
    if (!displayLineBox.isSelected()) {
      displayLineBox.setSelected(true);
    }

    try {
      // Disabled first, so a read that throws leaves the display button disabled.
      displayFileButton.setEnabled(false);
      // Size 0 is passed when the beam dilution correction is off.
      sizeSource = new Double(0);

      if (beamDillutionCorrection.isSelected()) {
        sizeSource = new Double(getSizeSource());
      }

      // The selected type item is passed as typeData, e.g. "1st moment" or the fit type named in a
      // new-format file.
      model.readDataFile(filePath, sizeSource, tmbTaBox.isSelected(), (String) comboBox.getSelectedItem());
      displayFileButton.setEnabled(true);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "The file " + filePath + " is invalid.", "File Error", JOptionPane.ERROR_MESSAGE);
      nameFileRead.setText(" ");
    }

  }

  /**
   * Read the data file and put the good parameters.
   */
  private void readDataFile() {

    // The chooser opens in the last folder stored under the "rotational-diagram" key, falling back
    // to the user's home directory.
    JFileChooser fileChoose = new CydevanJFileChooser(new File(System.getProperty("user.home")), new File(Software.getProperties(Software.LAST_FOLDER, "rotational-diagram", System.getProperty("user.home"))));

    // If the user selects a file
    if (fileChoose.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

      // We store a reference to this folder
      Software.setProperties(Software.LAST_FOLDER, "rotational-diagram", fileChoose.getCurrentDirectory().getAbsolutePath());
      readDataFile(fileChoose.getSelectedFile().getPath());
    } else {
      // On cancel, filePath keeps its previous value; only the label and the display button are
      // reset.
      nameFileRead.setText(" ");
      displayFileButton.setEnabled(false);
    }

  }

  /**
   * Read the data file without browser file.
   * @param path
   */
  public void readDataFile(String path) {
    this.filePath = path;
    // For example, "/data/run1.dat" gives "run1.dat" where the separator is '/'.
    String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

    nameFileRead.setText(fileName);

    // Check if it is new or old format
    if (ReadFileData.isNewDataFile(filePath)) {

      // If new, read the type of data from the file.
      ReadNewFile n = new ReadNewFile();
      // A new-format file names its own fit type, so the box offers "1st moment" plus that type.
      String typeData = n.getTypeData(filePath);

      // Detached while refilling so the changes trigger no re-read; the first added item becomes
      // the selection.
      comboBox.removeActionListener(comboBoxActionListener);
      comboBox.removeAllItems();

      // Add the items
      comboBox.addItem(_1ST_TYPE_DATA);
      comboBox.addItem(typeData);

      comboBox.addActionListener(comboBoxActionListener);
    } else {
      comboBox.removeActionListener(comboBoxActionListener);
      comboBox.removeAllItems();

      // Old-format files offer only the Gaussian fit.
      comboBox.addItem(GAUSSIAN_TYPE_DATA);

      comboBox.addActionListener(comboBoxActionListener);
    }

    // Add component to the ComboBox if it is new format
    readDataFile2();
  }

  /**
   * 
   * @param listener
   */
  public void addRotationalTableListener(RotationalTableListener listener) {
    listeners.add(RotationalTableListener.class, listener);
  }

  /**
   * 
   * @param listener
   */
  public void removeRotationalTableListener(RotationalTableListener listener) {
    listeners.remove(RotationalTableListener.class, listener);
  }

  private void fireDisplayFileButtonClicked() {
    // EventListenerList returns a fresh array, so adding or removing a listener during dispatch
    // does not change this loop.
    RotationalTableListener[] listener = listeners.getListeners(RotationalTableListener.class);

    for (RotationalTableListener l : listener) {
      l.rotationalDisplayFileButtonClicked(new EventObject(this));
    }
  }

  private void fireReadFileDataEvent() {
    RotationalTableListener[] listener = listeners.getListeners(RotationalTableListener.class);

    for (RotationalTableListener l : listener) {
      l.rotationalReadFileEvent(new EventObject(this));
    }
  }

  private void fireWriteFileDataButtonClicked() {
    RotationalTableListener[] listener = listeners.getListeners(RotationalTableListener.class);

    for (RotationalTableListener l : listener) {
      l.rotationalWriteFileButtonClicked(new EventObject(this));
    }
  }

  private void fireDisplayLineBoxClicked() {
    RotationalTableListener[] listener = listeners.getListeners(RotationalTableListener.class);

    for (RotationalTableListener l : listener) {
      // The event source is the Boolean state of the links box, not the view; listeners read it
      // with getSource.
      l.rotationalDisplayLineBoxClicked(new EventObject(displayLineBox.isSelected()));
    }
  }

  /**
   * Returns the model.
   * 
   * @return the model
   */
  public final RotationalTableModel getModel() {
    return model;
  }

  public boolean isTmbTaBoxSelected() {
    // tmbTaBox is created by getComputeParameters, which the constructor calls.
    return tmbTaBox.isSelected();
  }

  public void setNameFileWriteText(String text) {
    nameFileWrite.setText(text);
  }

  public JCheckBox getTmbTaBox() {
    return tmbTaBox;
  }

  public String getFilePath() {
    return filePath;
  }

  public JComboBox getComboBox() {
    return comboBox;
  }

  public JCheckBox getDisplayLineBox() {
    return displayLineBox;
  }

  public void setFilePath(String filePath) {
    // Only stores the path: it does not read the file or update the label, but it lets later combo
    // box changes re-read that path.
    this.filePath = filePath;
  }


}
