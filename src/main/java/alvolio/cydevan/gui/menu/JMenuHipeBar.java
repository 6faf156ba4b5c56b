/*
 * Builds a plug-in editor's menu bar and keeps its Send to menu in step with the view. Tools and
 * VO items call HipeActionMenu or the VO singleton. Send to stays disabled until a caller sets a
 * view on it and then calls enableMenuOfView(true). Each opening rebuilds its items from the SAMP
 * clients, and a choice writes the view to a temporary VOTable file and sends it.
 */
package alvolio.cydevan.gui.menu;

import cydevan.common.Software;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.save.CydevanSaveViewInterface;
import cydevan.vo.VoCydevan;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The menu bar of a plug-in editor: Tools (template manager), VO (SAMP, SSAP) and Send to, which
 * sends the editor's view to SAMP clients and is enabled once the editor has a view that can be
 * written as a VOTable.
 */
public class JMenuHipeBar extends JMenuBar {

    private static final long serialVersionUID = 1L;

    private final SendToMenu sendToMenu = new SendToMenu();

    public JMenuHipeBar(HipeActionMenu actions) {
        JMenu tools = new JMenu("Tools");
        addItem(tools, "Template manager").addActionListener(e -> actions.openTemplateManager());
        add(tools);
        JMenu vo = new JMenu("VO");
        addItem(vo, "SAMP connect").addActionListener(e -> VoCydevan.getInstance().connect());
        addItem(vo, "SAMP disconnect").addActionListener(e -> VoCydevan.getInstance().disconnect());
        addItem(vo, "SSAP").addActionListener(e -> actions.openSsap());
        add(vo);
        add(sendToMenu);
        // Send to starts disabled, since no view has been set on it yet.
        enableMenuOfView(false);
    }

    private static JMenuItem addItem(JMenu menu, String text) {
        return menu.add(new JMenuItem(text));
    }

    public SendToMenu getSendToMenu() {
        return sendToMenu;
    }

    /**
     * This reads the Send to menu's view, so setCydevanView must come first; passing true while
     * the view can't save a VOTable still leaves the menu disabled.
     */
    public void enableMenuOfView(boolean enabled) {
        sendToMenu.setEnabled(enabled && sendToMenu.view instanceof CydevanSaveViewInterface);
    }

    /**
     * Lists "All" and the SAMP clients that take VOTables each time it opens; a choice sends them
     * the view's spectrum as a VOTable.
     */
    public static class SendToMenu extends JMenu implements MenuListener {

        private static final long serialVersionUID = 1L;

        private CydevanViewInterface view;

        SendToMenu() {
            super("Send to");
            addMenuListener(this);
        }

        public void setCydevanView(CydevanViewInterface view) {
            this.view = view;
        }

        @Override
        public void menuSelected(MenuEvent e) {
            // Items are rebuilt on every opening so clients that joined or left the hub show up;
            // without removeAll the old items would pile up.
            removeAll();
            addItem(this, "All").addActionListener(a -> send("All"));
            // Copying into a TreeMap orders the items by client id, not by the name shown.
            for (Map.Entry<String, String> client : new TreeMap<String, String>(VoCydevan.getInstance().getVoTableClients()).entrySet()) {
                addItem(this, client.getValue()).addActionListener(a -> send(client.getKey()));
            }
        }

        @Override
        public void menuDeselected(MenuEvent e) {
        }

        @Override
        public void menuCanceled(MenuEvent e) {
        }

        /**
         * clientId is a SAMP client id, or the string "All" from the first item.
         */
        private void send(String clientId) {
            try {
                File tmp = new File(Software.getCydevanPath(), "tmp");
                tmp.mkdirs();
                // createTempFile gives each send its own file in the tmp folder, so sends don't
                // overwrite each other.
                File file = File.createTempFile("sendTo", ".xml", tmp);
                ((CydevanSaveViewInterface) view).savePlotVOTable(file);
                // A false return is reported as a missing hub connection.
                if (!VoCydevan.getInstance().sendCurrentVoTable(file, clientId)) {
                    JOptionPane.showMessageDialog(this, "Not sent: connect to a SAMP hub first (VO › SAMP connect).",
                            "Send to", JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "Send to", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
