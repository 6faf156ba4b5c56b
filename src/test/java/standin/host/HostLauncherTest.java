package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.cassisd.model.FileModel;
import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.CydevanModel;
import cydevan.common.Software;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.parameter.threshold.ThresholdModel;
import cydevan.gui.model.table.ModelIdentifiedInterface;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.template.ManageTemplateModel;
import cydevan.gui.util.DropCydevanSpectrumListener;
import cydevan.vo.VoCydevan;
import cydevan.vo.VoValue;

import alvolio.cydevan.gui.model.CydevanFullDisplay;
import alvolio.cydevan.gui.plot.CydevanViewViewer;
import alvolio.cydevan.gui.util.CydevanUtil;
import alvolio.cydevan.gui.util.DropVariableSelectionListener;
import alvolio.cydevan.tool.SimpleButtonToolComponent;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.ia.numeric.Double1d;
import alvolio.share.interpreter.InterpreterNameSpace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plug-in in the stand-in host, through the launcher's own registration.
 */
class HostLauncherTest {

    private static HostLauncher host;

    @BeforeAll
    static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> host = HostLauncher.start(new String[0]));
    }

    /** A model's Display opens its spectrum as a view variable, in the view editor. */
    private static CydevanViewViewer display() throws Exception {
        CommentedSpectrum spectrum = spectrum("orion-co.fca");
        ModelIdentifiedInterface model = () -> new ThresholdModel();
        CydevanFullDisplay display = new CydevanFullDisplay(model, host);
        CydevanViewViewer[] editor = new CydevanViewViewer[1];
        SwingUtilities.invokeAndWait(() -> {
            display.cydevanTableDisplayClicked(new CydevanTableDisplayEvent(host, new CydevanModel(spectrum, model), model, "Comet 1"));
            editor[0] = (CydevanViewViewer) host.area.getSelectedComponent();
        });
        return editor[0];
    }

    private static CommentedSpectrum spectrum(String file) throws Exception {
        Spectrum1d value = (Spectrum1d) host.readSpectrum(new File(Software.getDataPath(), file)).getValue();
        CydevanSpectrum converted = CydevanUtil.convertSpectrum1dToCydevan(value);
        return new FileModel(converted.getFreqMin(), converted.getFreqMax(), true).createSpectrum(converted)[0];
    }

    @Test
    void displayOpensTheViewInItsEditorAndOpenOpensAnother() throws Exception {
        CydevanViewViewer editor = display();
        String name = host.area.getTitleAt(host.area.getSelectedIndex());
        assertTrue(name.startsWith("Comet_1"));
        FullSpectrumView view = (FullSpectrumView) InterpreterNameSpace.get(name);
        assertSame(editor, view.getParent());
        assertTrue(editor.getMenu().getSendToMenu().isEnabled());
        assertEquals("orion-co", view.getVisibleSeries().get(0).getSpectrum().getTitle());

        int tabs = host.area.getTabCount();
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu popup = host.area.getComponentPopupMenu();
            popup.show(host.area, 5, 5);
            item(popup, "Open").doClick();
            popup.setVisible(false);
        });
        assertEquals(tabs + 1, host.area.getTabCount());
        assertTrue(host.area.getSelectedComponent() instanceof CydevanViewViewer);
    }

    @Test
    void sendToReachesASampClient() throws Exception {
        CydevanViewViewer editor = display();
        SwingUtilities.invokeAndWait(() -> {
            VoCydevan.getInstance().disconnect();
            VoCydevan.getInstance().connect();
        });
        HubConnector receiver = new HubConnector(StandardClientProfile.getInstance());
        Metadata metadata = new Metadata();
        metadata.setName("receiver");
        receiver.declareMetadata(metadata);
        CompletableFuture<String> url = new CompletableFuture<>();
        receiver.addMessageHandler(new AbstractMessageHandler(VoValue.VOTABLE_MTYPE) {
            @Override
            public Map<?, ?> processCall(HubConnection connection, String senderId, Message message) {
                url.complete((String) message.getParam("url"));
                return null;
            }
        });
        receiver.declareSubscriptions(receiver.computeSubscriptions());
        receiver.getConnection();
        try {
            SwingUtilities.invokeAndWait(() -> {
                JMenu sendTo = editor.getMenu().getSendToMenu();
                for (MenuListener listener : sendTo.getMenuListeners()) {
                    listener.menuSelected(null);
                }
                item(sendTo.getPopupMenu(), "receiver").doClick();
            });
            File sent = new File(URI.create(url.get(20, TimeUnit.SECONDS).replace("file://", "file:")));
            String votable = Files.readString(sent.toPath());
            sent.delete();
            assertTrue(votable.contains("<VOTABLE") && votable.contains("115261"));
        } finally {
            receiver.getConnection().unregister();
            SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        }
    }

    @Test
    void perspectiveSetsTheAreaBesideTheViews() throws Exception {
        SwingUtilities.invokeAndWait(() -> host.showPerspective(host.perspectives.get("Cydevan")));
        JSplitPane root = (JSplitPane) host.workspace.getComponent(0);
        assertEquals(JSplitPane.HORIZONTAL_SPLIT, root.getOrientation());
        assertSame(host.area, root.getLeftComponent());
        assertEquals(0.7, root.getResizeWeight(), 1e-6);
        assertTrue(isIn(host.console, (Container) root.getRightComponent()));
    }

    @Test
    void preferencesAreKept() throws Exception {
        File stored = new File(Software.getPropertiesPath(), "hostPreferences.properties");
        try {
            List<JTextField> fields = preferenceFields();
            assertEquals("text", fields.get(0).getText());
            assertEquals("3", fields.get(1).getText());
            fields.get(0).setText("lines");
            fields.get(1).setText("7");
            clickOk(fields.get(0));
            fields = preferenceFields();
            assertEquals("lines", fields.get(0).getText());
            assertEquals("7", fields.get(1).getText());
            clickOk(fields.get(0));
        } finally {
            stored.delete();
        }
    }

    private static List<JTextField> preferenceFields() throws Exception {
        SwingUtilities.invokeLater(host::showPreferences);
        JDialog dialog = null;
        for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && "Preferences".equals(((JDialog) window).getTitle())) {
                    dialog = (JDialog) window;
                }
            }
        }
        List<JTextField> fields = new ArrayList<>();
        collect(dialog, JTextField.class, fields);
        return fields;
    }

    private static void clickOk(Component inDialog) throws Exception {
        List<JButton> buttons = new ArrayList<>();
        collect(SwingUtilities.getWindowAncestor(inDialog), JButton.class, buttons);
        Window dialog = SwingUtilities.getWindowAncestor(inDialog);
        SwingUtilities.invokeAndWait(() -> buttons.stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick());
        while (dialog.isShowing()) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    @Test
    void toolOnASelectedArray() throws Exception {
        InterpreterNameSpace.set("tooldata", new Double1d(new double[] { 1, 2, 3 }));
        JButton[] button = new JButton[1];
        SwingUtilities.invokeAndWait(() -> {
            host.variables.setSelectedValue("tooldata", false);
            JMenuItem tool = item(toolsMenu(), "simpleButton");
            assertTrue(tool.isEnabled());
            tool.doClick();
            SimpleButtonToolComponent editor = (SimpleButtonToolComponent) host.area.getSelectedComponent();
            assertTrue(host.area.getTitleAt(host.area.getSelectedIndex()).startsWith("Button Tool "));
            button[0] = (JButton) editor.getComponent(0);
        });
        assertEquals("Data has size 3", button[0].getText());
        SwingUtilities.invokeAndWait(button[0]::doClick);
        assertEquals("Data has rank 1", button[0].getText());

        InterpreterNameSpace.set("nodata", "text");
        SwingUtilities.invokeAndWait(() -> {
            host.variables.setSelectedValue("nodata", false);
            assertFalse(item(toolsMenu(), "simpleButton").isEnabled());
        });
    }

    private static JMenu toolsMenu() {
        JMenu tools = host.frame.getJMenuBar().getMenu(2);
        for (MenuListener listener : tools.getMenuListeners()) {
            listener.menuSelected(null);
        }
        return tools;
    }

    @Test
    void templateManagerFromTheMenuBarWithItsOutline() throws Exception {
        CydevanViewViewer editor = display();
        SwingUtilities.invokeAndWait(() -> {
            item(editor.getMenu().getMenu(0).getPopupMenu(), "Template manager").doClick();
            String name = host.area.getTitleAt(host.area.getSelectedIndex());
            assertTrue(name.startsWith("templateManager"));
            Object model = InterpreterNameSpace.get(name);
            assertTrue(model instanceof ManageTemplateModel);
            SwingUtilities.invokeLater(() -> host.variables.setSelectedValue(name, false));
        });
        SwingUtilities.invokeAndWait(() -> {
            Object model = host.getSelectedVariable().getValue();
            assertTrue(model instanceof ManageTemplateModel);
            List<JTable> tables = new ArrayList<>();
            collect(host.outline, JTable.class, tables);
            assertEquals(model.toString(), tables.get(0).getValueAt(0, 1));
        });
    }

    /** A dropped spectrum variable loads with its title and the drop ends; others are refused. */
    @Test
    void droppedVariableReachesASpectrumListener() throws Exception {
        List<String> got = new ArrayList<>();
        DropVariableSelectionListener listener = new DropVariableSelectionListener(new DropCydevanSpectrumListener() {
            @Override
            public void setCydevanSpectrum(CydevanSpectrum spectrum) {
                got.add(spectrum.getFrequency().length + " channels");
            }

            @Override
            public void setNameData(String name) {
                got.add(name);
            }
        });
        VariableSelection spectrum = host.readSpectrum(new File(Software.getDataPath(), "orion-co.fca"));
        assertEquals("accept complete true", drop(listener, spectrum));
        assertEquals(List.of("40 channels", "orion-co"), got);
        assertEquals("reject", drop(listener, new VariableSelection("text", "text")));
        Spectrum1d broken = new Spectrum1d();
        broken.setWave(new Double1d(new double[] { 1, 2 }));
        assertEquals("accept complete false", drop(listener, new VariableSelection("broken", broken)));
    }

    private static String drop(DropVariableSelectionListener listener, VariableSelection variable) {
        StringBuilder outcome = new StringBuilder();
        listener.drop(new DropTargetDropEvent(new DropTarget(new JPanel(), null).getDropTargetContext(), new Point(),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            private static final long serialVersionUID = 1L;

            @Override
            public Transferable getTransferable() {
                return HostLauncher.transferable(variable);
            }

            @Override
            public void acceptDrop(int action) {
                outcome.append("accept ");
            }

            @Override
            public void rejectDrop() {
                outcome.append("reject");
            }

            @Override
            public void dropComplete(boolean success) {
                outcome.append("complete " + success);
            }
        });
        return outcome.toString();
    }

    private static JMenuItem item(Container menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((AbstractButton) c).getText())) {
                return (JMenuItem) c;
            }
        }
        for (Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : new Component[0]) {
            if (c instanceof JMenuItem && text.equals(((AbstractButton) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static boolean isIn(Component c, Container in) {
        List<Component> all = new ArrayList<>();
        collect(in, Component.class, all);
        return all.contains(c);
    }

    private static <T> void collect(Container in, Class<T> type, List<T> found) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, found);
            }
        }
    }
}
