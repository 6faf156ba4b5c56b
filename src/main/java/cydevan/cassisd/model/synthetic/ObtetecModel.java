package cydevan.cassisd.model.synthetic;

import cydevan.common.Molecule;
import cydevan.common.Software;

import java.util.ArrayList;
import java.util.List;

import obtetec.ObtetecData;
import obtetec.ObtetecImpl;
import obtetec.PartnerModel;

/**
 * The non-LTE engine as the model panels use it, and the collision string of a species:
 * "co.dat&(H2;1.0E04)&(o-H2;...)", the molecular data file then each partner and its density
 * (cm-3); "-no-": none.
 */
public class ObtetecModel extends ObtetecImpl {

	/** Partner names by id, as the engine reads them */
	private static final String[] PARTNERS = { null, "H2", "p-H2", "o-H2", "e", "H", "He", "H+" };

	/** Density (cm-3) given to the partners of a collision file that names none */
	private static final double DEFAULT_DENSITY = 1.0E04;

	/**
	 * @return the molecular data file of a collision string
	 */
	public static String getMoleFileFromCollision(String collision) {
		return collision.split("&")[0];
	}

	/**
	 * @return the folder of a molecular data file: the user's for "USER_" files
	 */
	public static String getRadat(String moleFile) {
		return moleFile.startsWith("USER_") ? Software.getLamdaUserPath() : Software.getLamdaPath();
	}

	/**
	 * @return the partners of a collision string; a bare file gives the file's own partners at
	 *         1.0E04 cm-3, "-no-" none
	 */
	public static List<PartnerModel> getPartnersFromCollision(String collision) {
		String[] parts = collision.split("&");
		List<PartnerModel> partners = new ArrayList<PartnerModel>();
		if (parts[0].equals(Molecule.NO_COLLISION)) {
			return partners;
		}
		if (parts.length == 1) {
			List<PartnerModel> filePartners = new ObtetecModel().getCollisionsPartners(getRadat(parts[0]), parts[0]);
			if (filePartners != null) {
				for (PartnerModel partner : filePartners) {
					partners.add(new PartnerModel(partner.getTypePartnerId(), partner.getTypePartner(), DEFAULT_DENSITY));
				}
			}
			return partners;
		}
		for (int i = 1; i < parts.length; i++) {
			String[] partner = parts[i].replace("(", "").replace(")", "").split(";");
			for (int id = 1; id < PARTNERS.length; id++) {
				if (PARTNERS[id].equals(partner[0].trim())) {
					partners.add(new PartnerModel(id, PARTNERS[id], Double.parseDouble(partner[1].trim())));
				}
			}
		}
		return partners;
	}

	/**
	 * @return the Einstein A (s-1) of the line at frequency (GHz) of the last run, 0 if none
	 */
	public double getAeinst(double frequency) {
		for (int i = 1; i <= ObtetecData.nline; i++) {
			if (ObtetecData.spfreq[i] == frequency) {
				return ObtetecData.aeinst[i];
			}
		}
		return 0;
	}
}
