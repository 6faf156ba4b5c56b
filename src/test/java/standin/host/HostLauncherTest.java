/*
 * Drives the host's Swing frame from JUnit through one launcher, started once with a spectrum file
 * and shared by every test. Tests click menu items, buttons and popups, fill modal dialogs, and
 * simulate drops, then check the tabs of host.area and the variables stored in
 * InterpreterNameSpace. Swing calls run on the event thread through invokeAndWait. A click that
 * opens a modal dialog uses invokeLater instead, and the test thread then finds the dialog through
 * SiteFixture. Open tabs and variables build up across tests, and several tests expect tab 0 to be
 * the line analysis editor of the start file.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;
import cydevan.gui.help.SiteFixture;
import cydevan.gui.model.SpeciesModelPanel;
import cydevan.gui.model.lineanalysis.LineAnalysisPanel;
import cydevan.gui.model.parameter.data.LoadDataModel;
import cydevan.gui.model.spectrumanalysis.SpectrumAnalysisModel;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.line.LineSpectrumView;
import cydevan.gui.plot.rotdiagram.LineListProductVariable;
import cydevan.gui.plot.rotdiagram.RotationalView;
import cydevan.gui.template.ManageTemplateModel;
import cydevan.gui.util.DropCydevanSpectrumListener;
import cydevan.vo.VoCydevan;
import cydevan.vo.VoValue;
import cydevan.wizard.Util;

import alvolio.cydevan.gui.plot.CydevanViewViewer;
import alvolio.cydevan.gui.model.lineanalysis.LineAnalysisViewer;
import alvolio.cydevan.gui.spectrum.rotdiagram.RotationalLineListProductViewer;
import alvolio.cydevan.gui.spectrum.rotdiagram.RotationalViewer;
import alvolio.cydevan.gui.util.CydevanUtil;
import alvolio.cydevan.gui.util.DropVariableSelectionListener;
import alvolio.cydevan.tool.SimpleButtonToolComponent;
import alvolio.cydevan.util.CydevanVariableEditorComponent;
import alvolio.cydevan.view.MyView;
import alvolio.cydevan.vo.VoViewer;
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
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;

import eu.lormenia.irap.ssap.SsapView;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in in the stand-in host, through the launcher's own registration.
 */
class HostLauncherTest {

    /**
     * Assigned on the event thread by start and then read by every test.
     */
    private static HostLauncher host;

    @BeforeAll
    static void start() throws Exception {
        // The start file's path is the only argument, and it opens in tab 0, which later tests
        // read.
        SwingUtilities.invokeAndWait(() -> host = HostLauncher.start(new String[] { new File(Software.getDataPath(), "orion-co.fca").getPath() }));
    }

    /**
     * Variables › New › type opens the model's editor; Display, with the template chosen, opens
     * the spectrum computed as a view variable, in the view editor.
     */
    private static CydevanViewViewer display(String type, String template) throws Exception {
        // A one-element array carries the editor out of the lambda run on the event thread.
        CydevanViewViewer[] editor = new CydevanViewViewer[1];
        SwingUtilities.invokeAndWait(() -> {
            // The first menu's New submenu lists the variable types, and the inner item call finds
            // the one matching type.
            item(item(host.frame.getJMenuBar().getMenu(0), "New"), type).doClick();
            SpeciesModelPanel panel = find(host.area.getSelectedComponent(), SpeciesModelPanel.class);
            panel.getTemplateComboBox().setSelectedItem(template);
            panel.getDisplayButton().doClick();
            // After Display the selected tab must be the view editor, or the cast fails.
            editor[0] = (CydevanViewViewer) host.area.getSelectedComponent();
        });
        return editor[0];
    }

    /** @return the frequency of the channel the farthest from the first one's value */
    private static double lineAt(CommentedSpectrum spectrum) {
        // Returns the frequency at the channel whose value differs most from the first channel's.
        // For example, y = {0, 0.2, -3, 1} gives differences 0, 0.2, 3 and 1, so index 2 is
        // chosen. The comparison is strict, so a tie keeps the earlier index, and a flat spectrum
        // returns the first frequency.
        double[] y = spectrum.getYOrigin();
        int line = 0;
        for (int i = 0; i < y.length; i++) {
            line = Math.abs(y[i] - y[0]) > Math.abs(y[line] - y[0]) ? i : line;
        }
        return spectrum.getFrequencySignal()[line];
    }

    /** The comet's and the laboratory's Display open their spectrum; the popup's Open opens another editor. */
    @Test
    void displayOpensTheViewInItsEditorAndOpenOpensAnother() throws Exception {
        CydevanViewViewer editor = display("CometModel", "Comet");
        // The tab title is also the name of the view variable in the interpreter name space.
        String name = host.area.getTitleAt(host.area.getSelectedIndex());
        assertTrue(name.startsWith("Comet_"));
        FullSpectrumView view = (FullSpectrumView) InterpreterNameSpace.get(name);
        assertSame(editor, view.getParent());
        assertTrue(editor.getMenu().getSendToMenu().isEnabled());
        // The strongest channel must lie within 0.05 of 115271.2.
        assertEquals(115271.2, lineAt(view.getVisibleSeries().get(0).getSpectrum()), 0.05);

        editor = display("LabAbsorptionModel", "All Species");
        name = host.area.getTitleAt(host.area.getSelectedIndex());
        assertTrue(name.startsWith("Lab_absorption_"));
        view = (FullSpectrumView) InterpreterNameSpace.get(name);
        assertSame(editor, view.getParent());
        CommentedSpectrum absorbed = view.getVisibleSeries().get(0).getSpectrum();
        assertEquals(115271.2, lineAt(absorbed), 0.05);
        // At least one channel below 1 shows that the laboratory spectrum carries absorption.
        assertTrue(Arrays.stream(absorbed.getYOrigin()).min().getAsDouble() < 1);

        int tabs = host.area.getTabCount();
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu popup = host.area.getComponentPopupMenu();
            // The popup is shown at a point inside the area before Open is clicked, and it is
            // hidden again afterwards.
            popup.show(host.area, 5, 5);
            item(popup, "Open").doClick();
            popup.setVisible(false);
        });
        // Open must add exactly one tab and select a view editor.
        assertEquals(tabs + 1, host.area.getTabCount());
        assertTrue(host.area.getSelectedComponent() instanceof CydevanViewViewer);
    }

    @Test
    void sendToReachesASampClient() throws Exception {
        CydevanViewViewer editor = display("CometModel", "Comet");
        SwingUtilities.invokeAndWait(() -> {
            // VoCydevan is disconnected and connected again before the receiver client registers.
            VoCydevan.getInstance().disconnect();
            VoCydevan.getInstance().connect();
        });
        // The receiver is a second SAMP client, named "receiver", whose handler for the VOTable
        // message type completes the future with the message's url parameter.
        HubConnector receiver = new HubConnector(StandardClientProfile.getInstance());
        Metadata metadata = new Metadata();
        metadata.setName("receiver");
        receiver.declareMetadata(metadata);
        CompletableFuture<String> url = new CompletableFuture<>();
        receiver.addMessageHandler(new AbstractMessageHandler(VoValue.VOTABLE_MTYPE) {
            @Override
            public Map<?, ?> processCall(HubConnection connection, String senderId, Message message) {
                url.complete((String) message.getParam("url"));
                // A null return gives the call no result map.
                return null;
            }
        });
        // Metadata and subscriptions are declared before getConnection registers the client, so
        // the hub knows them from registration on.
        receiver.declareSubscriptions(receiver.computeSubscriptions());
        receiver.getConnection();
        try {
            SwingUtilities.invokeAndWait(() -> {
                JMenu sendTo = editor.getMenu().getSendToMenu();
                // The listeners are called by hand, with a null event, so the Send to menu fills
                // in its client items as it would when opened.
                for (MenuListener listener : sendTo.getMenuListeners()) {
                    listener.menuSelected(null);
                }
                item(sendTo.getPopupMenu(), "receiver").doClick();
            });
            // The test waits up to 20 seconds for the url, reads the sent file as a File, and then
            // deletes it.
            File sent = new File(URI.create(url.get(20, TimeUnit.SECONDS).replace("file://", "file:")));
            String votable = Files.readString(sent.toPath());
            sent.delete();
            // The sent VOTable must contain the line frequency.
            assertTrue(votable.contains("<VOTABLE") && votable.contains("115271"));
        } finally {
            // The receiver is unregistered and VoCydevan disconnected even when the test fails.
            receiver.getConnection().unregister();
            SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        }
    }

    /** Window › Cydevan: the area beside the Console over MyView, which lists the methods of a selected spectrum analysis. */
    @Test
    void perspectiveSetsTheAreaBesideTheConsoleOverMyView() throws Exception {
        SwingUtilities.invokeAndWait(() -> host.showPerspective(host.perspectives.get("Cydevan")));
        // The workspace's first child is the root split that the perspective builds.
        JSplitPane root = (JSplitPane) host.workspace.getComponent(0);
        assertEquals(JSplitPane.HORIZONTAL_SPLIT, root.getOrientation());
        assertSame(host.area, root.getLeftComponent());
        // A resize weight of 0.7 gives the area 70 percent of any extra width.
        assertEquals(0.7, root.getResizeWeight(), 1e-6);
        JSplitPane views = (JSplitPane) root.getRightComponent();
        assertEquals(JSplitPane.VERTICAL_SPLIT, views.getOrientation());
        // The Console may sit anywhere inside the top component, so it is searched for instead of
        // read directly.
        assertTrue(SiteFixture.find((Container) views.getTopComponent(), Component.class).contains(host.console));
        MyView myView = (MyView) views.getBottomComponent();

        InterpreterNameSpace.set("analysis", new SpectrumAnalysisModel());
        SwingUtilities.invokeAndWait(() -> host.variables.setSelectedValue("analysis", false));
        // Selecting the analysis variable makes MyView list its methods one per line, so the name
        // is followed by a newline.
        assertTrue(find(myView, JTextArea.class).getText().contains("getLoadDataModel\n"));
    }

    /** VO › SSAP: a query answered by a local file lists its rows in the VO editor; Load makes a spectrum variable of a row. */
    @Test
    void ssapAnswerListedAndARowLoaded(@TempDir Path dir) throws Exception {
        Path answer = dir.resolve("answer.xml");
        // The answer is a VOTable with one row, whose url field, marked by the ucd meta.ref.url,
        // points at the orion-13co.fus data file.
        Files.writeString(answer, "<VOTABLE version=\"1.3\"><RESOURCE type=\"results\"><TABLE>"
                + "<FIELD name=\"title\" datatype=\"char\" arraysize=\"*\"/>"
                + "<FIELD name=\"url\" datatype=\"char\" arraysize=\"*\" ucd=\"meta.ref.url\"/><DATA><TABLEDATA><TR><TD>orion-13co</TD><TD>"
                + new File(Software.getDataPath(), "orion-13co.fus").toURI() + "</TD></TR></TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>");
        SwingUtilities.invokeAndWait(() -> {
            // Menu 1 of tab 0's editor holds SSAP, and the first text field and first button of
            // its view take the query and submit it.
            item(((CydevanVariableEditorComponent<?>) host.area.getComponentAt(0)).getMenu().getMenu(1), "SSAP").doClick();
            SsapView ssap = find(host.area.getSelectedComponent(), SsapView.class);
            find(ssap, JTextField.class).setText(answer.toString());
            find(ssap, JButton.class).doClick();
        });
        // The answer arrives after the click returns, so the test polls up to 200 times every 50
        // ms, which is 10 seconds, for a VoViewer tab.
        for (int i = 0; i < 200 && !(host.area.getSelectedComponent() instanceof VoViewer); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> {
            VoViewer list = (VoViewer) host.area.getSelectedComponent();
            find(list, JTable.class).setRowSelectionInterval(0, 0);
            List<JButton> buttons = SiteFixture.find(list, JButton.class);
            // Load is picked by its text among all the buttons of the listing.
            buttons.stream().filter(b -> "Load".equals(b.getText())).findFirst().get().doClick();
        });
        Spectrum1d loaded = null;
        // The sleep sits in the update clause, so the variable is checked once before any wait.
        for (int i = 0; i < 200 && loaded == null; i++, Thread.sleep(50)) {
            loaded = (Spectrum1d) InterpreterNameSpace.get("Spectrum1dFromVo");
        }
        assertEquals("orion-13co.fus", loaded.getDescription());
    }

    /** VO › SSAP with an answer file that does not exist, Variables › New › Double1d with a word: a message each. */
    @Test
    void ssapWithoutAnswerAndDouble1dOfAWordAreTold(@TempDir Path dir) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            item(((CydevanVariableEditorComponent<?>) host.area.getComponentAt(0)).getMenu().getMenu(1), "SSAP").doClick();
            SsapView ssap = find(host.area.getSelectedComponent(), SsapView.class);
            find(ssap, JTextField.class).setText(dir.resolve("missing.xml").toString());
            find(ssap, JButton.class).doClick();
        });
        // A missing answer file must produce an SSAP message naming that path.
        assertTrue(SiteFixture.message("SSAP").toString().startsWith("No answer from " + dir.resolve("missing.xml")));

        int variables = InterpreterNameSpace.getVariables().size();
        // The click opens a modal input dialog, so invokeLater keeps the test thread free to find
        // and fill it.
        SwingUtilities.invokeLater(() -> item(item(host.frame.getJMenuBar().getMenu(0), "New"), "Double1d...").doClick());
        JDialog input = SiteFixture.dialog("Input", JTextField.class);
        SwingUtilities.invokeAndWait(() -> find(input, JTextField.class).setText("1, abc"));
        SiteFixture.press(input, "OK");
        // "1, abc" holds a word, so a message is shown and no variable is added.
        assertEquals("The values must be numbers.", SiteFixture.message("Double1d"));
        assertEquals(variables, InterpreterNameSpace.getVariables().size());
    }

    @Test
    void preferencesAreKept() throws Exception {
        // The stored file is deleted in finally, so the next run starts again from the defaults
        // "text" and "3".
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
            // "abc" is not an integer, so the second field keeps the stored 7.
            fields.get(1).setText("abc");
            clickOk(fields.get(0));
            // a value the integer field does not hold is not stored
            fields = preferenceFields();
            assertEquals("7", fields.get(1).getText());
            // Closes the last dialog opened.
            clickOk(fields.get(0));
        } finally {
            stored.delete();
        }
    }

    private static List<JTextField> preferenceFields() throws Exception {
        // The dialog is modal, so it opens through invokeLater. The loop then checks the open
        // windows every 100 ms, for up to 10 seconds, for a showing JDialog titled Preferences.
        SwingUtilities.invokeLater(host::showPreferences);
        JDialog dialog = null;
        for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && "Preferences".equals(((JDialog) window).getTitle())) {
                    dialog = (JDialog) window;
                }
            }
        }
        // The tests treat the first field as text and the second as the integer.
        List<JTextField> fields = SiteFixture.find(dialog, JTextField.class);
        return fields;
    }

    private static void clickOk(Component inDialog) throws Exception {
        // OK is clicked on the event thread, and the test waits until the dialog is hidden.
        List<JButton> buttons = SiteFixture.find(SwingUtilities.getWindowAncestor(inDialog), JButton.class);
        Window dialog = SwingUtilities.getWindowAncestor(inDialog);
        SwingUtilities.invokeAndWait(() -> buttons.stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick());
        while (dialog.isShowing()) {
            Thread.sleep(50);
        }
        // The empty task runs only after the events queued before it, so whatever the close posted
        // is done before the next step.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    @Test
    void toolOnASelectedArray() throws Exception {
        // A three-element Double1d is the array the tool is offered on.
        InterpreterNameSpace.set("tooldata", new Double1d(new double[] { 1, 2, 3 }));
        JButton[] button = new JButton[1];
        SwingUtilities.invokeAndWait(() -> {
            host.variables.setSelectedValue("tooldata", false);
            JMenuItem tool = item(toolsMenu(), "simpleButton");
            assertTrue(tool.isEnabled());
            tool.doClick();
            SimpleButtonToolComponent editor = (SimpleButtonToolComponent) host.area.getSelectedComponent();
            assertTrue(host.area.getTitleAt(host.area.getSelectedIndex()).startsWith("Button Tool "));
            // The tool editor's first child is its button, which first reports the size and, once
            // clicked, the rank.
            button[0] = (JButton) editor.getComponent(0);
        });
        assertEquals("Data has size 3", button[0].getText());
        SwingUtilities.invokeAndWait(button[0]::doClick);
        assertEquals("Data has rank 1", button[0].getText());

        // A string variable is not an array, so the tool item must be disabled.
        InterpreterNameSpace.set("nodata", "text");
        SwingUtilities.invokeAndWait(() -> {
            host.variables.setSelectedValue("nodata", false);
            assertFalse(item(toolsMenu(), "simpleButton").isEnabled());
        });
    }

    private static JMenu toolsMenu() {
        // Menu 2 holds the tools, and calling its listeners rebuilds the items for the current
        // selection.
        JMenu tools = host.frame.getJMenuBar().getMenu(2);
        for (MenuListener listener : tools.getMenuListeners()) {
            listener.menuSelected(null);
        }
        return tools;
    }

    @Test
    void templateManagerFromTheMenuBarWithItsOutline() throws Exception {
        CydevanViewViewer editor = display("CometModel", "Comet");
        SwingUtilities.invokeAndWait(() -> {
            item(editor.getMenu().getMenu(0).getPopupMenu(), "Template manager").doClick();
            String name = host.area.getTitleAt(host.area.getSelectedIndex());
            assertTrue(name.startsWith("templateManager"));
            Object model = InterpreterNameSpace.get(name);
            assertTrue(model instanceof ManageTemplateModel);
            // The selection is posted with invokeLater, so it runs after this task, and the next
            // invokeAndWait sees the outline updated.
            SwingUtilities.invokeLater(() -> host.variables.setSelectedValue(name, false));
        });
        SwingUtilities.invokeAndWait(() -> {
            Object model = host.getSelectedVariable().getValue();
            assertTrue(model instanceof ManageTemplateModel);
            List<JTable> tables = SiteFixture.find(host.outline, JTable.class);
            // Row 0, column 1 of the outline's first table shows the model's toString.
            assertEquals(model.toString(), tables.get(0).getValueAt(0, 1));
        });
    }

    /** A dropped spectrum variable loads with its title and the drop ends; others are refused. */
    @Test
    void droppedVariableReachesASpectrumListener() throws Exception {
        List<String> got = new ArrayList<>();
        // The listener records the spectrum's channel count and then the name, in the order they
        // are called.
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
        // A spectrum variable is accepted and completes, setting the spectrum before the name.
        assertEquals("accept complete true", drop(listener, spectrum));
        assertEquals(List.of("40 channels", "orion-co"), got);
        // A string is rejected before any accept.
        assertEquals("reject", drop(listener, new VariableSelection("text", "text")));
        // A Spectrum1d with only a two-point wave is accepted but completes with false, and
        // nothing is recorded for it.
        Spectrum1d broken = new Spectrum1d();
        broken.setWave(new Double1d(new double[] { 1, 2 }));
        assertEquals("accept complete false", drop(listener, new VariableSelection("broken", broken)));
    }

    /**
     * The file given at start opens in a line analysis editor with its title; Display opens its
     * line in a line view; a spectrum dropped on the editor loads in its place.
     */
    @Test
    void spectrumFileInLineAnalysisDisplayedThenAnotherDropped() throws Exception {
        LineAnalysisPanel panel = find(host.area.getComponentAt(0), LineAnalysisPanel.class);
        LoadDataModel data = panel.getControl().getModel().getTopModel().getLoadDataModel();
        // Tab 0 was opened from the start file, which explains the title lineAnalysis_0 and the
        // name orion-co.
        assertEquals("lineAnalysis_0", host.area.getTitleAt(0));
        assertEquals("orion-co", data.getNameData());
        SwingUtilities.invokeAndWait(() -> {
            panel.getTemplateCombo().setSelectedItem("ISM");
            panel.getButtonsPanel().getDisplayButton().doClick();
        });
        LineSpectrumView lines = (LineSpectrumView) InterpreterNameSpace.get(host.area.getTitleAt(host.area.getSelectedIndex()));
        assertSame(host.area.getSelectedComponent(), lines.getParent());
        assertEquals("CO(1 _ 0)", lines.getModel().getListCydevanPlots().get(0).getTitle());
        // a line view cannot be written as a VOTable: no Send to
        assertFalse(((CydevanViewViewer) lines.getParent()).getMenu().getSendToMenu().isEnabled());

        DropTarget target = panel.getTopPanelView().getLoadDataPanel().getDropTarget();
        assertEquals("accept complete true", drop(target, host.readSpectrum(new File(Software.getDataPath(), "orion-13co.fus"))));
        assertEquals("orion-13co.fus", data.getNameData());
        // The dropped file's range must contain 110201.4, which shows the editor's data was
        // replaced.
        assertTrue(data.getCydevanSpectrum().getFreqMin() < 110201.4 && 110201.4 < data.getCydevanSpectrum().getFreqMax());
    }

    /**
     * Variables › New › HifiSpectrumDataset and SimpleSpectrum of a .fus file with CO 1-0: each
     * opens in a line analysis editor with the file's title; Display shows the line at the file's
     * intensity.
     */
    @Test
    void spectrum2dAndSimpleSpectrumInLineAnalysis(@TempDir Path dir) throws Exception {
        // Rows after the first four lines of the .fca file are rewritten as .fus rows. Column 1
        // becomes FreqLsb, column 2 becomes FreqUsb, both velocities are 0, and column 0 becomes
        // the Intensity. peak keeps the largest intensity.
        List<String> fca = Files.readAllLines(new File(Software.getDataPath(), "orion-co.fca").toPath());
        StringBuilder fus = new StringBuilder("//number of line: 40\n//vlsr: 8.0\n//telescope: 30m\nFreqLsb\tVeloLsb\tFreqUsb\tVeloUsb\tIntensity\n");
        double peak = 0;
        for (String row : fca.subList(4, fca.size())) {
            String[] column = row.trim().split("\\s+");
            fus.append(column[1] + "\t0\t" + column[2] + "\t0\t" + column[0] + "\n");
            peak = Math.max(peak, Double.parseDouble(column[0]));
        }
        File file = dir.resolve("orion-co-lsb.fus").toFile();
        Files.writeString(file.toPath(), fus);
        // The same file is opened once through each of the two variable types.
        for (String type : List.of("HifiSpectrumDataset...", "SimpleSpectrum...")) {
            // The New item opens a modal file chooser, so it is clicked through invokeLater.
            SwingUtilities.invokeLater(() -> item(item(host.frame.getJMenuBar().getMenu(0), "New"), type).doClick());
            JFileChooser chooser = find(SiteFixture.dialog("Open", JFileChooser.class), JFileChooser.class);
            SwingUtilities.invokeAndWait(() -> {
                // Approving the selection closes the chooser and opens the line analysis editor.
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
            SwingUtilities.invokeAndWait(() -> {
                LineAnalysisPanel panel = find(host.area.getSelectedComponent(), LineAnalysisPanel.class);
                LoadDataModel data = panel.getControl().getModel().getTopModel().getLoadDataModel();
                assertEquals("orion-co-lsb.fus", data.getNameData());
                // the heterodyne dataset keeps the file's LO frequency, between the two bands
                assertEquals(type.startsWith("Hifi") ? 118271 : 0, data.getCydevanSpectrum().getLoFrequency(), 1e-6);
                panel.getTemplateCombo().setSelectedItem("ISM");
                panel.getButtonsPanel().getDisplayButton().doClick();
            });
            LineSpectrumView lines = (LineSpectrumView) InterpreterNameSpace.get(host.area.getTitleAt(host.area.getSelectedIndex()));
            CydevanPlot plot = lines.getModel().getListCydevanPlots().get(0);
            assertEquals("CO(1 _ 0)", plot.getTitle());
            // The plotted maximum must equal the largest intensity written to the file, within
            // 1e-9, and the type is named on failure.
            assertEquals(peak, Arrays.stream(plot.getFileSpectrumSeries().getSpectrum().getYOrigin()).max().getAsDouble(), 1e-9, type);
        }
    }

    /**
     * Tasks › displayInCydevan on the spectrum, a spectrum analysis and a line analysis (each a
     * variable of Variables › New, the line analysis in its editor): the spectrum and its line
     * open in views.
     */
    @Test
    void taskShowsTheSpectrumAndItsLines() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenu newMenu = (JMenu) item(host.frame.getJMenuBar().getMenu(0), "New");
            // The spectrum analysis is created first, then the line analysis, whose editor stays
            // selected and gets the ISM template.
            item(newMenu, "SpectrumAnalysisModel").doClick();
            item(newMenu, "LineAnalysisModel").doClick();
            ((LineAnalysisViewer) host.area.getSelectedComponent()).getView().getTemplateCombo().setSelectedItem("ISM");
        });
        String analysis = host.area.getTitleAt(host.area.getSelectedIndex());
        // Menu 3 lists the tasks, and the task's form is modal, so it opens through invokeLater.
        SwingUtilities.invokeLater(() -> item(host.frame.getJMenuBar().getMenu(3), "displayInCydevan").doClick());
        JDialog form = SiteFixture.dialog("displayInCydevan", JComboBox.class);
        List<JComboBox> inputs = SiteFixture.find(form, JComboBox.class);
        SwingUtilities.invokeAndWait(() -> {
            // Combo 0 takes the spectrum variable and combo 2 the line analysis, while combo 1
            // keeps its default.
            inputs.get(0).setSelectedItem("orion_co");
            inputs.get(2).setSelectedItem(analysis);
        });
        SiteFixture.press(form, "OK");
        // The views are checked only after the form has closed.
        while (form.isShowing()) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> {
            // The full spectrum view must be the second-to-last tab and the line view the last.
            String full = host.area.getTitleAt(host.area.getTabCount() - 2);
            assertTrue(full.startsWith("fullSpectrum"));
            assertEquals("orion-co", ((FullSpectrumView) InterpreterNameSpace.get(full)).getVisibleSeries().get(0).getSpectrum().getTitle());
            String lines = host.area.getTitleAt(host.area.getTabCount() - 1);
            assertTrue(lines.startsWith("lineSpectrum"));
            assertEquals("CO(1 _ 0)", ((LineSpectrumView) InterpreterNameSpace.get(lines)).getModel().getListCydevanPlots().get(0).getTitle());
        });
    }

    /**
     * A line list variable opens in its rotational editor, which reads it; a line list dropped on
     * a new rotational view variable's editor is read there, not in one opened after it; other
     * variables are refused.
     */
    @Test
    void rotationalEditorsReadTheLineList() throws Exception {
        VariableSelection lines = new VariableSelection("lines",
                new LineListProductVariable(new File(Software.getDataPath(), "co-lines-old.txt").getPath()));
        List<RotationalView> views = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // host.open shows the line list in its rotational editor, and that editor's views are
            // collected first.
            host.open(lines);
            views.addAll(SiteFixture.find((RotationalLineListProductViewer) host.area.getSelectedComponent(), RotationalView.class));
            for (int i = 0; i < 2; i++) {
                item(item(host.frame.getJMenuBar().getMenu(0), "New"), "RotationalView").doClick();
                RotationalView view = (RotationalView) InterpreterNameSpace.get(host.area.getTitleAt(host.area.getSelectedIndex()));
                assertSame(host.area.getSelectedComponent(), view.getParent());
                assertTrue(view.getParent() instanceof RotationalViewer);
                views.add(view);
            }
        });
        // views holds the line list editor's view, then the two new views. The second new view is
        // set aside, and the drops go onto the first new one.
        RotationalView later = views.remove(2);
        DropTarget target = views.get(1).getDataPanel().getSelectWritePanel().getDropTarget();
        assertEquals("reject", drop(target, new VariableSelection("text", "text")));
        assertEquals("accept complete true", drop(target, lines));
        SwingUtilities.invokeAndWait(() -> {
            for (RotationalView view : views) {
                view.getDataPanel().getDisplayFileButton().doClick();
                // The editor's view and the dropped-on view each read three points, while the view
                // opened later has read no file.
                assertEquals(3, view.getModel().getPoints().getItemCount());
            }
            assertNull(later.getDataPanel().getModel().getReadFile());
        });
    }

    /** --install runs the plug-in's hook: an incompatible line database brings up the wizard; cancelled, the hook says false. */
    @Test
    void installHookRunsTheDatabaseCheck(@TempDir Path root) throws Exception {
        // The site copy keeps versions.xml but rewrites the version in databaseVersions.xml to
        // Cydevan-3.5, so the line database is incompatible.
        Files.copy(SiteFixture.SITE.resolve("versions.xml"), root.resolve("versions.xml"));
        Files.writeString(root.resolve("databaseVersions.xml"), Files.readString(SiteFixture.SITE.resolve("databaseVersions.xml"))
                .replaceFirst("Cydevan-3.6-140219-build5092", "Cydevan-3.5"));
        HostLauncher[] installing = new HostLauncher[1];
        try (SiteFixture site = new SiteFixture(root)) {
            // A second launcher runs with --install under the temporary site.
            SwingUtilities.invokeAndWait(() -> installing[0] = HostLauncher.start(new String[] { "--install" }));
            // The wizard dialog is the one found by its radio buttons, and Cancel makes the hook
            // return false.
            SiteFixture.press(SiteFixture.dialog(Util.TITLE, JRadioButton.class), "Cancel");
            // The console is polled up to 100 times every 100 ms for the hook's result.
            for (int i = 0; i < 100 && !installing[0].console.getText().contains("Install hook:"); i++) {
                Thread.sleep(100);
            }
            assertTrue(installing[0].console.getText().contains("Install hook: false"), installing[0].console.getText());
        } finally {
            // The second launcher's frame is disposed even when the test fails.
            SwingUtilities.invokeAndWait(() -> installing[0].frame.dispose());
        }
    }

    /**
     * Calls the listener with a drop event built on a throwaway target and returns a trace of what
     * it did. The event supplies the host's transferable for the variable and records accept,
     * reject and completion in order, which gives outcomes such as "accept complete true" or
     * "reject".
     */
    private static String drop(DropTargetListener listener, VariableSelection variable) {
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

    /**
     * Returns the first component of the type inside in, which must be a Container.
     */
    private static <T> T find(Component in, Class<T> type) {
        return SiteFixture.find((Container) in, type).get(0);
    }

    /**
     * Looks first at the container's direct children and then, for a JMenu, at getMenuComponents,
     * since a menu's items live in its popup. An AssertionError names any text that is not found.
     */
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
}
