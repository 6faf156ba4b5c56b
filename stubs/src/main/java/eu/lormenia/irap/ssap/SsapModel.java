/*
 * Stand-in for the SSAP client's model: the query fields and the listeners of its answers.
 */
package eu.lormenia.irap.ssap;

import eu.lormenia.irap.ssap.request.RequestEvent;
import eu.lormenia.irap.ssap.request.RequestListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SsapModel {

    private final List<RequestListener> listeners = new CopyOnWriteArrayList<>();

    /** service URL, or the path or file: URL of an answer */
    String service = "";

    /** ra,dec in degrees */
    String pos = "";

    /** diameter in degrees */
    String size = "0.1";

    public void addFileListener(RequestListener listener) {
        listeners.add(listener);
    }

    void fireResult(File answer) {
        RequestEvent event = new RequestEvent(this, answer);
        for (RequestListener listener : listeners) {
            listener.newRequestResult(event);
        }
    }
}
