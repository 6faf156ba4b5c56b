/*
 * Builds a fixed tool bar of four icon buttons: open, print, script editor and configuration. Each
 * button looks up the shared PanelView when clicked and calls the matching action on it.
 */
package cydevan.gui.menu;

import cydevan.gui.PanelView;
import cydevan.gui.util.CydevanRessource;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The tool bar of the main window: buttons repeating menu actions.
 */
public class CydevanToolBar extends JToolBar {

    private static final long serialVersionUID = 1L;

    public CydevanToolBar() {
        setFloatable(false);
        addButton("openFile16.gif", "Open", e -> PanelView.getInstance().openFile());
        addButton("print16.gif", "Print", e -> PanelView.getInstance().print());
        addButton("run16.gif", "Script editor", e -> PanelView.getInstance().openScriptEditor());
        addButton("preferences16.png", "Configuration", e -> PanelView.getInstance().openConfiguration());
    }

    private void addButton(String icon, String tip, ActionListener action) {
        // The button shows only its icon; the tooltip set next is its only text.
        JButton button = new JButton(CydevanRessource.createImageIcon(icon));
        button.setToolTipText(tip);
        button.addActionListener(action);
        add(button);
    }
}
