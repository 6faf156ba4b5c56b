/*
 * Stand-in for the SSAP client's event of a query answer: the answer file (a VOTable), or null
 * when the query failed.
 */
package eu.lormenia.irap.ssap.request;

import java.util.EventObject;

public class RequestEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient Object result;

    public RequestEvent(Object source, Object result) {
        super(source);
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
