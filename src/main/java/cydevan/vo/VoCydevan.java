/*
 * Keeps one shared SAMP connection for Cydevan. connect declares subscriptions and metadata,
 * starts a hub in this process when none answers, and installs a ReceiveFromVo handler for
 * incoming messages. isConnected is set only when all of that succeeds, and it is cleared by
 * disconnect or by a hub disconnect message routed through setDisconnected. sendCurrentVoTable and
 * getVoTableClients reuse the same connector to push a VOTable file and to list the clients that
 * accept one.
 */
package cydevan.vo;

import cydevan.common.Software;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.Response;
import org.astrogrid.samp.Subscriptions;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.client.SampException;
import org.astrogrid.samp.client.TrackedClientSet;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.astrogrid.samp.xmlrpc.XmlRpcKit;

public class VoCydevan {

	private static VoCydevan voCydevan = null;
	private HubConnector connector = null;
	private Map<String, Response> responseMap_;
	private final XmlRpcKit xmlRpcKit;
	private boolean isConnected = false;
	/**
	 * These MTypes are passed to the message handler, and ReceiveFromVo throws for any other MType
	 * it is handed.
	 */
	private static final String[] TRACKED_MTYPES = { VoValue.REGISTER_MTYPE,
			VoValue.UNREGISTER_MTYPE, VoValue.METADATA_MTYPE,
			VoValue.SUBSCRIPTIONS_MTYPE, VoValue.VOTABLE_MTYPE,
			VoValue.SSA_GENERIC_MTYPE, VoValue.FITS_MTYPE,
			VoValue.DISCONNECT_MTYPE };

	private VoCydevan() {
		// Lets only SEVERE records from the SAMP library through, which hides routine connection
		// logging.
		Logger.getLogger("org.astrogrid.samp").setLevel(Level.SEVERE);
		Logger.getLogger("org.astrogrid.samp.xmlrpc.XmlRpcKit").setLevel(
				Level.SEVERE);
		xmlRpcKit = XmlRpcKit.getInstance();
	}

	/**
	 * @return the voCydevan
	 */
	public static VoCydevan getInstance() {
		if (voCydevan == null) {
			voCydevan = new VoCydevan();
		}
		return voCydevan;
	}

	public void connect() {

		try {
			if (isConnected) {
				JOptionPane.showMessageDialog(null,
						"Cydevan is already connected!", "Already connected",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			org.astrogrid.samp.xmlrpc.StandardClientProfile profile;
			// Without a kit, the library's shared default profile is used.
			if (xmlRpcKit == null) {
				profile = StandardClientProfile.getInstance();
			} else {
				profile = new StandardClientProfile(xmlRpcKit);
			}

			// create metadata
			Metadata m = createDefaultMetadata();

			// Declare subscription to some mtypes
			Subscriptions s = createSubscriptions();

			// declare subscriptions
			connector = new HubConnector(profile, new TrackedClientSet());
			// Subscriptions are declared before the first getConnection call, so they apply when
			// the connection registers.
			connector.declareSubscriptions(s);

			HubConnection connection = connector.getConnection();

			// A null connection means no hub answered; createHub starts one and the lookup is
			// tried once more.
			if (connection == null) {
				createHub();
				connection = connector.getConnection();
			}
			// This is caught below, so connect only prints it and leaves isConnected false.
			if (connection == null)
				throw new SampException("No SAMP hub runs and none could be started");

			responseMap_ = Collections
					.synchronizedMap(new HashMap<String, Response>());
			responseMap_.put("id1", null);
			
			// An interval of 0 turns off the connector's periodic reconnection attempts.
			connector.setAutoconnect(0);

			ReceiveFromVo rfv = new ReceiveFromVo(TRACKED_MTYPES);
			connector.addMessageHandler(rfv);

			connection.declareMetadata(m);

			// Reached only when no SampException occurred, so a failed attempt can be retried by
			// calling connect again.
			isConnected = true;
		} catch (SampException e) {
			e.printStackTrace();
		}
	}

	/**
	 * create an instance of Metadata, which contain information about the Cydevan app
	 * @return the Cydevan metadata
	 */
	private Metadata createDefaultMetadata() {

		Metadata m = new Metadata();
		m.setName("Cydevan");
		// The icon is given as a file URI pointing to the logo under the Cydevan install path.
		m.setIconUrl(new File(Software.getCydevanPath() + File.separator
				+ "ressource" + File.separator + "logo_cydevan.gif").toURI().toString());
		m.setDescriptionText("Cydevan is a spectrum visualizer, analysis and modeling tool.");
		m.setDocumentationUrl("http://cydevan.irap.lormenia.eu/help/");
		return m;
	}

	private Subscriptions createSubscriptions() {
		Subscriptions s = new Subscriptions();
		// Besides the MTypes in TRACKED_MTYPES, this also subscribes to ping and hub shutdown.
		s.addMType("samp.app.ping");
		s.addMType(VoValue.DISCONNECT_MTYPE);
		s.addMType(VoValue.METADATA_MTYPE);
		s.addMType(VoValue.REGISTER_MTYPE);
		s.addMType("samp.hub.event.shutdown");
		s.addMType(VoValue.SUBSCRIPTIONS_MTYPE);
		s.addMType(VoValue.UNREGISTER_MTYPE);
		s.addMType(VoValue.FITS_MTYPE);
		s.addMType(VoValue.VOTABLE_MTYPE);
		s.addMType(VoValue.SSA_GENERIC_MTYPE);

		return s;
	}

	public boolean sendCurrentVoTable(final File file, final String clientId) {

		// Returns false without sending when the file is absent or there is no hub connection.
		if (file == null || !file.exists() || getHubConnection() == null)
			return false;

		Map<String, String> fileMap = new HashMap<String, String>();
		fileMap.put("name", file.getName());
		fileMap.put("url", file.toURI().toString());
		Message messageVoTable = new Message(VoValue.VOTABLE_MTYPE, fileMap);

		try {
			// A null client id or the literal "All" broadcasts to every subscribed client; any
			// other value is treated as a single client id, such as a key from getVoTableClients.
			if (clientId == null || clientId.equals("All"))
				getHubConnection().notifyAll(messageVoTable);
			else
				getHubConnection().notify(clientId, messageVoTable);
		} catch (SampException e) {
			return false;
		}
		return true;
	}

	/**
	 * Disconnects from the hub.
	 */
	public void disconnect() {
		// If connect never ran there is nothing to undo, and isConnected is left unchanged.
		if (connector == null)
			return;
		try {
			// Without a hub there is no connection left to end.
			HubConnection connection = connector.getConnection();
			if (connection != null)
				connection.unregister();
			// Cleared even when no hub was reachable; a SampException from unregister skips this
			// step.
			isConnected = false;
		} catch (SampException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used when receives DISCONNECTED.
	 */
	public void setDisconnected() {
		isConnected = false;
	}

	/**
	 * Creates and starts a SAMP hub, after removing a stale .samp file.
	 */
	public void createHub() {

		// A lockfile left by a dead hub is removed first; a failure to start the hub is only
		// printed, and connect then finds no connection.
		checkSampFile();
		try {
			Hub.runHub(HubServiceMode.MESSAGE_GUI);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns null when connect has never run or when getConnection fails.
	 */
	private HubConnection getHubConnection() {

		if (connector == null)
			return null;

		try {
			return connector.getConnection();
		} catch (SampException e) {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public Map<String,String> getVoTableClients(){
		Map<String,String> voTableClients = new HashMap<String, String>();
		try {
			for (Map.Entry<?, ?> e : (Set<Map.Entry<?, ?>>) connector.getConnection()
					.getSubscribedClients(VoValue.VOTABLE_MTYPE).entrySet()) {
				voTableClients.put(((String) e.getKey()).toString(),
						connector.getConnection().getMetadata((String) e.getKey())
								.getName());
			}
		} catch (SampException e) {
		} catch(NullPointerException e){}
		return voTableClients;
	}

	/**
	 * check if HUB VO is Still alive, otherwise removes the file
	 */
	private void checkSampFile() {
		// The SAMP Standard Profile lockfile in the home directory records the running hub's
		// XML-RPC URL.
		String sampFile = System.getProperty("user.home") + File.separator
				+ ".samp";
		File f = new File(sampFile);
		if (f.exists()) {
			FileInputStream input = null;
			Properties properties = new Properties();
			try {
				input = new FileInputStream(f);
				properties.load(input);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
			String url = properties.getProperty("samp.hub.xmlrpc.url");
			if (url != null) {
				url = url.replace("http://", "").replace("/xmlrpc", "");
				if (url.contains(":")) {
					try {
						String inetAdr = url.split(":")[0];
						int port = Integer.valueOf(url.split(":")[1]);
						Socket socket = new Socket(inetAdr, port);
						socket.close();
					} catch (ConnectException e) {
						// Only a refused connection counts as a dead hub and deletes the lockfile;
						// any other failure, such as an unknown host or a non-numeric port, leaves
						// the file in place.
						f.delete();
					} catch (Exception ex) {
					}
				}
			}
		}
	}
}
