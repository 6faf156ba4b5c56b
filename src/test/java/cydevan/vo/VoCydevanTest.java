/*
 * Runs the real program and its SAMP link against a hub; each test resets the program's connection
 * by disconnecting and then connecting on the event thread. In the message tests a second
 * HubConnector plays another client, sends one message and polls the main tab pane for up to 20
 * seconds; the test passes when exactly one tab has been added. The last test shuts every running
 * hub down before disconnecting, so disconnect has to cope with a hub that has gone.
 */
package cydevan.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.gui.Cydevan;
import cydevan.gui.PanelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * VO › SAMP connect: the program joins a hub (starting one when none runs) and opens the
 * spectra that other SAMP clients send it.
 */
class VoCydevanTest {

    @Test
    void sampConnectReceivesASpectrum() throws Exception {
        // Disconnecting first lets connect start from the same state whatever earlier tests left.
        Cydevan.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().connect());
        JTabbedPane tabs = PanelView.getInstance().getTabManager();
        int before = tabs.getTabCount();

        // StandardClientProfile finds the hub the program has joined or started.
        HubConnector sender = new HubConnector(StandardClientProfile.getInstance());
        Metadata metadata = new Metadata();
        metadata.setName("sender");
        sender.declareMetadata(metadata);
        File sample = new File(Software.getDataPath(), "orion-13co.fus");
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", sample.toURI().toString());
        params.put("name", sample.getName());
        // Broadcasts an SSA generic message carrying the sample spectrum's file URI and name to
        // every subscribed client.
        sender.getConnection().notifyAll(new Message(VoValue.SSA_GENERIC_MTYPE, params));

        // The spectrum opens asynchronously, so the tab count is polled; the 20-second limit keeps
        // a lost message from hanging the test.
        long end = System.currentTimeMillis() + 20000;
        while (tabs.getTabCount() == before && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Both clients leave the hub before the assertion, so a failure does not leave them
        // registered.
        sender.getConnection().unregister();
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        assertEquals(before + 1, tabs.getTabCount());
    }

    @Test
    void aTableFromAFolderWithASpaceOpensAtTheReceiver(@TempDir Path dir) throws Exception {
        Cydevan.main(new String[0]);
        // The folder name holds a space, so the file URI sent carries an escaped space.
        File table = Files.createDirectories(dir.resolve("my spectra")).resolve("orion.votable").toFile();
        // A minimal VOTABLE: flux in K and frequency in MHz marked em.freq, two rows.
        Files.writeString(table.toPath(), "<?xml version='1.0'?>\n<VOTABLE version='1.3'><RESOURCE><TABLE name='orion'>"
                + "<FIELD name='flux' datatype='double' unit='K'/><FIELD name='freq' datatype='double' unit='MHz' ucd='em.freq'/>"
                + "<DATA><TABLEDATA><TR><TD>1.5</TD><TD>115271</TD></TR><TR><TD>0.5</TD><TD>115272</TD></TR>"
                + "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n");
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().connect());
        JTabbedPane tabs = PanelView.getInstance().getTabManager();
        int before = tabs.getTabCount();

        // another copy of the program, as the receiver
        HubConnector receiver = new HubConnector(StandardClientProfile.getInstance());
        // The receiver handles VOTABLE_MTYPE in this same process, so the table opens in the tab
        // pane the loop counts.
        receiver.addMessageHandler(new ReceiveFromVo(new String[] { VoValue.VOTABLE_MTYPE }));
        receiver.declareSubscriptions(receiver.computeSubscriptions());
        // The receiver's own id addresses the send directly rather than broadcasting it.
        String id = receiver.getConnection().getRegInfo().getSelfId();
        assertTrue(VoCydevan.getInstance().sendCurrentVoTable(table, id));
        for (long end = System.currentTimeMillis() + 20000; tabs.getTabCount() == before && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
        }
        receiver.getConnection().unregister();
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        assertEquals(before + 1, tabs.getTabCount());
    }

    @Test
    void disconnectAfterTheHubWentAway() throws Exception {
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().connect());
        // Shuts down every hub running in this JVM.
        for (Hub hub : Hub.getRunningHubs()) {
            hub.shutdown();
        }
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
    }
}
