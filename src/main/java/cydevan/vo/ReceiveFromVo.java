/*
 * Handles SAMP messages for the MTypes it is constructed with. A hub disconnect marks the shared
 * VoCydevan instance as disconnected, and hub register, unregister, metadata and subscription
 * events are accepted and ignored. Table and spectrum load requests download the file at the
 * message's "url" parameter and open it in the main panel.
 */
package cydevan.vo;

import cydevan.gui.PanelView;
import cydevan.gui.menu.action.OpenAction;
import cydevan.gui.util.FileUtils;

import java.io.File;
import java.util.Map;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.HubConnection;

/**
 * ReceiveFromVo receives the messages from the HUB VO and opens the received
 * files.
 */
public class ReceiveFromVo extends AbstractMessageHandler {

	/**
	 * Constructor
	 */
	public ReceiveFromVo(final String[] mtypes) {
		super(mtypes);
	}

	/**
	 * 
	 * @see org.astrogrid.samp.client.AbstractMessageHandler#processCall(org.astrogrid.samp.client.HubConnection,
	 *      java.lang.String, org.astrogrid.samp.Message)
	 */
	public Map<?, ?> processCall(final HubConnection connection,
			final String senderId, final Message msg) throws Exception {
		String mtype = msg.getMType();
		if (mtype.equals(VoValue.DISCONNECT_MTYPE)) {

			/**
			 * Mark this client as disconnected
			 */
			VoCydevan.getInstance().setDisconnected();
		} else if (mtype.equals(VoValue.REGISTER_MTYPE)) {

		} else if (mtype.equals(VoValue.UNREGISTER_MTYPE)) {

		} else if (mtype.equals(VoValue.METADATA_MTYPE)) {

		} else if (mtype.equals(VoValue.SUBSCRIPTIONS_MTYPE)) {

		} else if (mtype.equals(VoValue.VOTABLE_MTYPE)||mtype.equals(VoValue.FITS_MTYPE)||mtype.equals(VoValue.SSA_GENERIC_MTYPE)) {
			File file = FileUtils.downloadAndRenameIfNeeded((String)msg.getParams().get("url"), true);
			// A null file opens nothing, and the call still completes normally.
			if(file!=null)
				OpenAction.openCydevanFile(file, PanelView.getInstance());
		} else {
			// We should have received only messages corresponding
			// your subscriptions.
			throw new IllegalArgumentException("Shouldn't have received MType "
					+ mtype);
		}
		// No result map is returned for any handled MType.
		return null;
	}
}
