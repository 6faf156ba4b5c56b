/*
 * Builds the main window's content once and keeps it as a singleton: a tab manager above a
 * separator strip. Each command-line argument is opened as a spectrum, and SAMP connects at start
 * if the user configuration asks for it. The menu bar is built on its first request. Each item
 * calls a method here that adds and selects a tab, or that opens another window. Model results
 * come back through the table display listener and through a line table listener, and each opens a
 * new view tab. Each file dialog remembers its last folder under its own LAST_FOLDER key.
 */
package cydevan.gui;

import cydevan.common.CydevanException;
import cydevan.common.CydevanSpectrum;
import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.database.AccessDataBase;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.configuration.UserConfigurationView;
import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.gui.menu.action.OpenAction;
import cydevan.gui.model.lineanalysis.LineAnalysisPanel;
import cydevan.gui.model.loomisanalysis.LoomisWoodResult;
import cydevan.gui.model.lteradex.LteObtetecPanel;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListener;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.plot.line.LineSpectrumView;
import cydevan.gui.plot.multi.MultiSpectrumView;
import cydevan.gui.plot.rotdiagram.RotationalView;
import cydevan.gui.scripts.JythonFrame;
import cydevan.gui.template.AppendTemplateEvent;
import cydevan.gui.template.AppendTemplateListenerImpl;
import cydevan.gui.util.CydevanRessource;
import cydevan.vo.VoCydevan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * The content of the main window: the tab manager holding the model and view tabs, and the menus
 * that open the program's windows.
 */
public class PanelView extends JPanel implements CydevanTableDisplayListener {

    private static final long serialVersionUID = 1L;

    /**
     * This field is set by the first getInstance call that takes arguments. Until then the
     * no-argument getInstance returns null.
     */
    private static PanelView panelView = null;

    private final PanelFrame frame;

    private final JTabbedPane tabManager = new JTabbedPane();

    private final JPanel separatorPanel = new JPanel(new BorderLayout());

    private JMenuBar menuBar;

    private PanelView(PanelFrame frame, String[] args) {
        super(new BorderLayout());
        this.frame = frame;
        tabManager.setPreferredSize(new Dimension(PanelFrame.WIDTH, 650));
        add(tabManager, BorderLayout.CENTER);
        separatorPanel.add(new JSeparator(), BorderLayout.CENTER);
        add(separatorPanel, BorderLayout.SOUTH);
        // The files open while the constructor runs, before panelView is assigned. Anything they
        // reach through the no-argument getInstance sees null at that point.
        if (args != null) {
            for (String arg : args) {
                OpenAction.openCydevanFile(new File(arg), this);
            }
        }
        if (Software.getUserConfiguration().isSampOnAutoStart())
            VoCydevan.getInstance().connect();
    }

    /**
     * The view is built on the first call only, and later calls ignore their arguments.
     */
    public static PanelView getInstance(PanelFrame frame, boolean mode64Bits, String[] args) {
        // The frame and args of later calls have no effect, because the view already exists.
        if (panelView == null)
            panelView = new PanelView(frame, args);
        return panelView;
    }

    public static PanelView getInstance() {
        return panelView;
    }

    public JTabbedPane getTabManager() {
        return tabManager;
    }

    public JPanel getSeparatorPanel() {
        return separatorPanel;
    }

    public JMenuBar getMenuBar() {
        // The bar is built on the first call and then cached, so every call returns the same bar
        // with the same listeners attached.
        if (menuBar == null) {
            menuBar = new JMenuBar();
            JMenu file = new JMenu("File");
            addItem(file, "Open...", e -> openFile());
            addItem(file, "Print...", e -> print());
            file.addSeparator();
            addItem(file, "Exit", e -> PanelFrame.exitCydevan(frame));
            menuBar.add(file);
            JMenu models = new JMenu("Models");
            addItem(models, "LTE / non-LTE model…", e -> openLteObtetecModel());
            addItem(models, "Line analysis", e -> openLineAnalysis());
            menuBar.add(models);
            JMenu tools = new JMenu("Tools");
            addItem(tools, "Script editor", e -> openScriptEditor());
            // The template manager is reached through the template listener, with an empty species
            // list and this view as both source and parent.
            addItem(tools, "Template manager", e -> new AppendTemplateListenerImpl().appendTemplateClicked(
                    new AppendTemplateEvent(this, new ArrayList<MoleculeDescription>(), this)));
            addItem(tools, "Configuration", e -> openConfiguration());
            menuBar.add(tools);
            JMenu vo = new JMenu("VO");
            addItem(vo, "SAMP connect", e -> VoCydevan.getInstance().connect());
            addItem(vo, "SAMP disconnect", e -> VoCydevan.getInstance().disconnect());
            menuBar.add(vo);
            JMenu analysis = new JMenu("Analysis");
            addItem(analysis, "Rotational diagram", e -> openRotationalDiagram());
            addItem(analysis, "Loomis-Wood...", e -> openLoomisWood());
            menuBar.add(analysis);
            JMenu help = new JMenu("Help");
            addItem(help, "Check for updates", e -> CydevanUpdateAutomatic.checkUpdateAutomatic(true));
            addItem(help, "Update database...", e -> CydevanUpdateAutomatic.updateDatabase(frame, 1));
            menuBar.add(help);
        }
        return menuBar;
    }

    /**
     * Opens the LTE / non-LTE model panel in a tab; its results open in spectrum view tabs.
     */
    public LteObtetecPanel openLteObtetecModel() {
        LteObtetecPanel panel = new LteObtetecPanel();
        // Registering this view is what routes the model's display requests to
        // cydevanTableDisplayClicked, which opens the result tabs.
        panel.getControl().getListeners().addCydevanTableDisplayListener(this);
        tabManager.addTab("LTE-OBTETEC", panel);
        tabManager.setSelectedComponent(panel);
        return panel;
    }

    /**
     * Appends one item with its listener to the menu, so the items appear in the order of the
     * calls.
     */
    private static JMenuItem addItem(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
        return item;
    }

    /**
     * Opens a model's spectrum in a spectrum view tab.
     */
    @Override
    public void cydevanTableDisplayClicked(CydevanTableDisplayEvent event) {
        // Each click adds a new tab, even when a tab of that name is already open. The new tab is
        // last, so its index is the tab count minus 1.
        tabManager.addTab(event.getNameFrame(), new FullSpectrumView(event.getCydevanModel().getSpectrumSignal(), null));
        tabManager.setSelectedIndex(tabManager.getTabCount() - 1);
    }

    /**
     * Opens a line analysis tab; its Display opens the line-by-line view in a tab.
     */
    public LineAnalysisPanel openLineAnalysis() {
        LineAnalysisPanel panel = new LineAnalysisPanel();
        // The listener adds and selects the tab before calling displayResult, so the result is
        // drawn in a view that is already in the window.
        panel.getControl().addLteLineTableListener(event -> {
            LineSpectrumView view = new LineSpectrumView();
            tabManager.addTab(event.getNameFrame(), view);
            tabManager.setSelectedComponent(view);
            view.displayResult(event.getCydevanModel(), true);
        });
        tabManager.addTab("Line analysis", panel);
        tabManager.setSelectedComponent(panel);
        return panel;
    }

    /**
     * Opens an empty rotational diagram tab.
     */
    public void openRotationalDiagram() {
        tabManager.addTab("Rotational diagram", new RotationalView(null));
        tabManager.setSelectedIndex(tabManager.getTabCount() - 1);
    }

    /**
     * Asks for a spectrum file and opens it in a spectrum view tab.
     */
    public void openFile() {
        // The key "open" keeps this dialog's last folder apart from the Loomis-Wood one. The data
        // path is the default until a folder is saved.
        String property = "open";
        JFileChooser chooser = OpenAction.createFileChooser(
                new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getDataPath())));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The folder is saved on approval, before the file is read, so it is kept even when
            // opening fails.
            Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
            OpenAction.openCydevanFile(chooser.getSelectedFile(), this);
        }
    }

    /**
     * Asks for a spectrum file, a species of the catalogue and a half-width, and shows the
     * spectrum around each line of the species in a Loomis-Wood tab.
     */
    public void openLoomisWood() {
        String property = "loomis-wood";
        JFileChooser chooser = OpenAction.createFileChooser(
                new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getDataPath())));
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
        CydevanSpectrum spectrum;
        // A read error shows its message and ends the command without adding a tab.
        try {
            spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(chooser.getSelectedFile());
        } catch (CydevanException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Loomis-Wood", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Items are added in the list's order, so the index selected in the combo maps straight
        // back into species.
        List<SimpleMoleculeDescriptionDB> species = AccessDataBase.getDataBaseConnection().getAllMoleculeDescriptionDB();
        JComboBox speciesCombo = new JComboBox();
        for (SimpleMoleculeDescriptionDB molecule : species) {
            speciesCombo.addItem(molecule.getName() + " (" + molecule.getTag() + ")");
        }
        // The half-width starts at 20 km/s and ranges from 0.1 to 100000 in steps of 1. The model
        // holds a Double, which is why getValue is cast to Double below.
        JSpinner halfWidth = new JSpinner(new SpinnerNumberModel(20.0, 0.1, 1e5, 1.0));
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Species:"));
        panel.add(speciesCombo);
        panel.add(new JLabel("Half-width (km/s):"));
        panel.add(halfWidth);
        // An empty catalogue returns before the dialog shows. Otherwise the combo has at least one
        // item selected, so getSelectedIndex is not -1 below.
        if (species.isEmpty() || JOptionPane.showConfirmDialog(this, panel, "Loomis-Wood",
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        SimpleMoleculeDescriptionDB molecule = species.get(speciesCombo.getSelectedIndex());
        LoomisWoodResult result = new LoomisWoodResult(spectrum, molecule, (Double) halfWidth.getValue());
        // When the species has no line within the spectrum's range, only a message is shown.
        if (result.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No line of " + molecule.getName() + " in the range of "
                    + chooser.getSelectedFile().getName() + ".", "Loomis-Wood", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The tab takes the view's own title and is added and selected before displayResult, as in
        // the other result tabs.
        MultiSpectrumView view = new MultiSpectrumView();
        tabManager.addTab(view.getTitle(), view);
        tabManager.setSelectedIndex(tabManager.getTabCount() - 1);
        view.displayResult(result, true);
    }

    /**
     * Opens the script editor, or brings it to the front.
     */
    public void openScriptEditor() {
        // Whether a frame already existed is read before getInstance is called. Only an existing
        // frame is made visible and raised here.
        boolean had = JythonFrame.isInstanced();
        JythonFrame jythonFrame = JythonFrame.getInstance(CydevanRessource.getCydevanIcon());
        if (had) {
            jythonFrame.setVisible(true);
            jythonFrame.toFront();
        }
    }

    /**
     * Opens the configuration dialog.
     */
    public void openConfiguration() {
        UserConfigurationView.createInstance(frame);
    }

    /**
     * Prints the main window through PanelFrame.print.
     */
    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The frame itself is the Printable, so PanelFrame decides what each page holds.
        job.setPrintable(frame);
        // Nothing prints when the print dialog is cancelled.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                // The message shows the cause when there is one, and otherwise the exception
                // itself, as text.
                JOptionPane.showMessageDialog(frame, String.valueOf(e.getCause() == null ? e : e.getCause()), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
