package cydevan.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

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
public class PanelView extends JPanel {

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
            addItem(file, "Print...", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    print();
                }
            });
            file.addSeparator();
            addItem(file, "Exit", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    PanelFrame.exitCydevan(frame);
                }
            });
            menuBar.add(file);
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
     * Prints the main window through PanelFrame.print.
     */
    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(frame);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(frame, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
