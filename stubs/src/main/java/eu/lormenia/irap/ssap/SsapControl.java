/*
 * Stand-in for the SSAP client's control: runs a query of the Simple Spectral Access protocol
 * and hands its answer file to the model's listeners, on the event thread. An http(s) service is
 * asked with REQUEST=queryData, POS and SIZE; a path or a file: URL is the answer itself.
 */
package eu.lormenia.irap.ssap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SsapControl {

    private final SsapModel model = new SsapModel();

    public SsapModel getModel() {
        return model;
    }

    /**
     * Queries in the calling thread; the answer (null on failure, when a message says why) goes
     * out on the event thread.
     */
    public void query() {
        File answer = null;
        try {
            String service = model.service.trim();
            URL url;
            if (service.startsWith("http:") || service.startsWith("https:")) {
                url = new URL(service + (service.contains("?") ? "&" : "?") + "REQUEST=queryData&POS="
                        + URLEncoder.encode(model.pos.trim(), StandardCharsets.UTF_8) + "&SIZE="
                        + URLEncoder.encode(model.size.trim(), StandardCharsets.UTF_8));
            } else {
                url = service.startsWith("file:") ? new URL(service) : new File(service).toURI().toURL();
            }
            answer = File.createTempFile("ssap", ".xml");
            answer.deleteOnExit();
            try (InputStream in = url.openStream()) {
                Files.copy(in, answer.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            answer = null;
            String why = "No answer from " + model.service.trim() + ": " + e;
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, why, "SSAP", JOptionPane.ERROR_MESSAGE));
        }
        final File result = answer;
        SwingUtilities.invokeLater(() -> model.fireResult(result));
    }
}
