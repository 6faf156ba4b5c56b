package cydevan.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cydevan.common.Software;
import cydevan.gui.Cydevan;
import cydevan.gui.PanelView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.junit.jupiter.api.Test;

/**
 * VO › SAMP connect: the program joins a hub (starting one when none runs) and opens the
 * spectra that other SAMP clients send it.
 */
class VoCydevanTest {

    @Test
    void sampConnectReceivesASpectrum() throws Exception {
        Cydevan.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().connect());
        JTabbedPane tabs = PanelView.getInstance().getTabManager();
        int before = tabs.getTabCount();

        HubConnector sender = new HubConnector(StandardClientProfile.getInstance());
        Metadata metadata = new Metadata();
        metadata.setName("sender");
        sender.declareMetadata(metadata);
        File sample = new File(Software.getDataPath(), "orion-13co.fus");
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", sample.toURI().toString());
        params.put("name", sample.getName());
        sender.getConnection().notifyAll(new Message(VoValue.SSA_GENERIC_MTYPE, params));

        long end = System.currentTimeMillis() + 20000;
        while (tabs.getTabCount() == before && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        sender.getConnection().unregister();
        SwingUtilities.invokeAndWait(() -> VoCydevan.getInstance().disconnect());
        assertEquals(before + 1, tabs.getTabCount());
    }
}
