package cydevan.gui;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.gui.configuration.UserConfigurationView;
import cydevan.gui.menu.action.OpenAction;
import cydevan.gui.model.lineanalysis.LineAnalysisPanel;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListener;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.plot.line.LineSpectrumView;
import cydevan.gui.scripts.JythonFrame;
import cydevan.gui.template.AppendTemplateEvent;
import cydevan.gui.template.AppendTemplateListenerImpl;
import cydevan.gui.util.CydevanRessource;
import cydevan.vo.VoCydevan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

/**
 * The content of the main window: the tab manager holding the model and view tabs, and the menus
 * that open the program's windows.
 */
public class PanelView extends JPanel implements CydevanTableDisplayListener {

    private static final long serialVersionUID = 1L;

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
        if (menuBar == null) {
            menuBar = new JMenuBar();
            JMenu file = new JMenu("File");
            addItem(file, "Open...", e -> openFile());
            addItem(file, "Print...", e -> print());
            file.addSeparator();
            addItem(file, "Exit", e -> PanelFrame.exitCydevan(frame));
            menuBar.add(file);
            JMenu tools = new JMenu("Tools");
            addItem(tools, "Script editor", e -> openScriptEditor());
            addItem(tools, "Template manager", e -> new AppendTemplateListenerImpl().appendTemplateClicked(
                    new AppendTemplateEvent(this, new ArrayList<MoleculeDescription>(), this)));
            addItem(tools, "Configuration", e -> openConfiguration());
            menuBar.add(tools);
            JMenu models = new JMenu("Models");
            addItem(models, "Line analysis", e -> openLineAnalysis());
            menuBar.add(models);
            JMenu vo = new JMenu("VO");
            addItem(vo, "SAMP connect", e -> VoCydevan.getInstance().connect());
            addItem(vo, "SAMP disconnect", e -> VoCydevan.getInstance().disconnect());
            menuBar.add(vo);
        }
        return menuBar;
    }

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
        tabManager.addTab(event.getNameFrame(), new FullSpectrumView(event.getCydevanModel().getSpectrumSignal(), null));
        tabManager.setSelectedIndex(tabManager.getTabCount() - 1);
    }

    /**
     * Opens a line analysis tab; its Display opens the line-by-line view in a tab.
     */
    public LineAnalysisPanel openLineAnalysis() {
        LineAnalysisPanel panel = new LineAnalysisPanel();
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
     * Asks for a spectrum file and opens it in a spectrum view tab.
     */
    public void openFile() {
        String property = "open";
        JFileChooser chooser = OpenAction.createFileChooser(
                new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getDataPath())));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
            OpenAction.openCydevanFile(chooser.getSelectedFile(), this);
        }
    }

    /**
     * Opens the script editor, or brings it to the front.
     */
    public void openScriptEditor() {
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
        job.setPrintable(frame);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(frame, String.valueOf(e.getCause() == null ? e : e.getCause()), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
