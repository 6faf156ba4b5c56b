/*
 * Stand-in for the SSAP client's listener of query answers.
 */
package eu.lormenia.irap.ssap.request;

public interface RequestListener {

    void newRequestResult(RequestEvent event);
}
