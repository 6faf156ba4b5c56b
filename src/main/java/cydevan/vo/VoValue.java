/*
 * Holds the SAMP MType strings shared by subscription setup and message dispatch; VoCydevan
 * subscribes with them, and ReceiveFromVo compares incoming MTypes against them by exact string
 * equality.
 */
package cydevan.vo;

/**
 * Container of VO values (SAMP MTypes).
 */
public final class VoValue {

	public final static String REGISTER_MTYPE = "samp.hub.event.register";
	public final static String UNREGISTER_MTYPE = "samp.hub.event.unregister";
	public final static String METADATA_MTYPE = "samp.hub.event.metadata";
	public final static String SUBSCRIPTIONS_MTYPE = "samp.hub.event.subscriptions";
	public final static String VOTABLE_MTYPE = "table.load.votable";
	public final static String FITS_MTYPE = "table.load.fits";
	public final static String SSA_GENERIC_MTYPE = "spectrum.load.ssa-generic";
	public final static String DISCONNECT_MTYPE = "samp.hub.disconnect";

}
