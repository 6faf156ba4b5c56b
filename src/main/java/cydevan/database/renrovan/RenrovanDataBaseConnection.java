package cydevan.database.renrovan;

import cydevan.common.Software;
import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.EnergyWavelengthType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.RadiativeTransitionProbabilityType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.XSAMSDataType;

/**
 * DataBaseConnection to a remote line service that answers in XSAMS. dbname is the service's URL
 * (http:, https: or file:), or a file path, taken under Software.getDatabasePath() when relative.
 * The document is read with one GET on first use and kept for the life of the object, that is
 * until AccessDataBase.initConnection; every query filters it locally. Each ion is a species.
 */
public class RenrovanDataBaseConnection implements DataBaseConnection {
	private static final Logger logger = Logger.getLogger(RenrovanDataBaseConnection.class);

	/** hc/k in K per 1/cm. */
	private static final double HC_K = 1.4387769;
	private static final double[] TEMPERATURES = { 300, 225, 150, 75, 37.5, 18.75, 9.375 };
	private static final int TIMEOUT = 10000;

	private final String dbname;

	/** The species by tag, and the tag of each species object; null until the document is read. */
	private Map<Integer, AtomicIonType> ions = null;
	private Map<Object, Integer> tags;
	private Map<Integer, String> names;
	private List<RadiativeTransitionType> transitions;

	public RenrovanDataBaseConnection(String dbname) {
		this.dbname = dbname;
	}

	private URL getUrl() throws MalformedURLException {
		if (dbname.matches("(?i)(https?|file):.*")) {
			return new URL(dbname);
		}
		File file = new File(dbname);
		if (!file.isAbsolute()) {
			file = new File(Software.getDatabasePath(), dbname);
		}
		return file.toURI().toURL();
	}

	/**
	 * Reads the document at the first call. A failure throws, and the next call tries again.
	 */
	private void read() throws IOException, JAXBException {
		if (ions != null) {
			return;
		}
		URLConnection connection = getUrl().openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		XSAMSDataType data;
		try (InputStream in = connection.getInputStream()) {
			data = (XSAMSDataType) JAXBContext.newInstance(XSAMSDataType.class).createUnmarshaller().unmarshal(in);
		}
		Map<Integer, AtomicIonType> readIons = new LinkedHashMap<Integer, AtomicIonType>();
		tags = new IdentityHashMap<Object, Integer>();
		names = new LinkedHashMap<Integer, String>();
		transitions = new ArrayList<RadiativeTransitionType>();
		if (data.getSpecies() != null && data.getSpecies().getAtoms() != null) {
			for (AtomType atom : data.getSpecies().getAtoms().getAtoms()) {
				String symbol = atom.getChemicalElement() == null || atom.getChemicalElement().getElementSymbol() == null ? ""
						: atom.getChemicalElement().getElementSymbol().value();
				for (IsotopeType isotope : atom.getIsotopes()) {
					for (AtomicIonType ion : isotope.getIons()) {
						// X12001 gives 12001; an ID without digits gives the ion's position.
						String digits = ion.getSpeciesID() == null ? "" : ion.getSpeciesID().replaceAll("\\D", "");
						int tag = digits.isEmpty() ? tags.size() + 1 : Integer.parseInt(digits);
						StringBuilder name = new StringBuilder(symbol);
						for (int i = 0; ion.getIonCharge() != null && i < ion.getIonCharge(); i++) {
							name.append('+');
						}
						readIons.put(tag, ion);
						tags.put(ion, tag);
						names.put(tag, name.toString());
					}
				}
			}
		}
		if (data.getProcesses() != null && data.getProcesses().getRadiative() != null) {
			transitions.addAll(data.getProcesses().getRadiative().getRadiativeTransitions());
		}
		ions = readIons;
	}

	/**
	 * The document's species, or none when it cannot be read.
	 */
	private Map<Integer, AtomicIonType> getIons() {
		try {
			read();
			return ions;
		} catch (Exception e) {
			logger.error("Error while reading the line database " + dbname, e);
			return Collections.emptyMap();
		}
	}

	public MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleM) {
		int tag = simpleM.getTag();
		if (!getIons().containsKey(tag)) {
			return null;
		}
		double[] qlogs = new double[TEMPERATURES.length];
		for (int i = 0; i < TEMPERATURES.length; i++) {
			qlogs[i] = Math.log10(buildQt(TEMPERATURES[i], tag));
		}
		return new MoleculeDescriptionDB(tag, names.get(tag), TEMPERATURES, qlogs);
	}

	public List<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB() {
		List<SimpleMoleculeDescriptionDB> molecules = new ArrayList<SimpleMoleculeDescriptionDB>();
		for (int tag : getIons().keySet()) {
			SimpleMoleculeDescriptionDB molecule = new SimpleMoleculeDescriptionDB(tag, names.get(tag));
			molecule.setSource(getId());
			molecules.add(molecule);
		}
		return molecules;
	}

	public String getMolName(int nummol) {
		return getIons().containsKey(nummol) ? names.get(nummol) : NOT_IN_DATABASE;
	}

	private static Double value(DataType data) {
		return data == null || data.getValue() == null ? null : data.getValue().getValue();
	}

	/** StateEnergy in 1/cm, null when not sent. */
	private static Double energy(AtomicStateType state) {
		return state.getAtomicNumericalData() == null ? null : value(state.getAtomicNumericalData().getStateEnergy());
	}

	private static Double j(AtomicStateType state) {
		return state.getAtomicQuantumNumbers() == null ? null : state.getAtomicQuantumNumbers().getTotalAngularMomentum();
	}

	/** StatisticalWeight, else 2J+1, else null. */
	private static Double weight(AtomicStateType state) {
		if (state.getAtomicNumericalData() != null && state.getAtomicNumericalData().getStatisticalWeight() != null) {
			return state.getAtomicNumericalData().getStatisticalWeight();
		}
		return j(state) == null ? null : 2 * j(state) + 1;
	}

	/**
	 * Q(T) = sum of g exp(-hc E / kT) over the states sent that give an energy and a weight; 0 for
	 * an unknown tag.
	 */
	public double buildQt(double temp, int nummol) {
		AtomicIonType ion = getIons().get(nummol);
		double q = 0;
		if (ion != null) {
			for (AtomicStateType state : ion.getAtomicStates()) {
				if (energy(state) != null && weight(state) != null) {
					q += weight(state) * Math.exp(-HC_K * energy(state) / temp);
				}
			}
		}
		return q;
	}

	/** The frequency in MHz: Frequency, else from Wavenumber (1/cm), else from Wavelength (Angstrom). */
	private static Double frequency(EnergyWavelengthType energyWavelength) {
		if (energyWavelength == null) {
			return null;
		} else if (value(energyWavelength.getFrequency()) != null) {
			return value(energyWavelength.getFrequency());
		} else if (value(energyWavelength.getWavenumber()) != null) {
			return value(energyWavelength.getWavenumber()) * 29979.2458;
		} else if (value(energyWavelength.getWavelength()) != null) {
			return 2.99792458e12 / value(energyWavelength.getWavelength());
		}
		return null;
	}

	private static String qn(AtomicStateType state) {
		return j(state) == null ? "" : BigDecimal.valueOf(j(state)).stripTrailingZeros().toPlainString();
	}

	/**
	 * The lines of the tags with lowerFrequency <= fMHz <= upperFrequency, sorted by frequency. Eup
	 * and Aint are bounded below only when the bound is > 0, above only when it is not
	 * Double.MAX_VALUE, both inclusive. Transitions whose states are not in the document are skipped.
	 */
	private List<LineDescriptionDB> getLines(List<Integer> tagList, double lowerFrequency, double upperFrequency, double eupMin, double eupMax,
			double aintMin, double aintMax) {
		List<LineDescriptionDB> lines = new ArrayList<LineDescriptionDB>();
		getIons();
		if (ions == null) {
			return lines;
		}
		for (RadiativeTransitionType transition : transitions) {
			Integer tag = tags.get(transition.getSpeciesRef());
			Double fMHz = frequency(transition.getEnergyWavelength());
			if (tag == null || !tagList.contains(tag) || fMHz == null || !(transition.getUpperStateRef() instanceof AtomicStateType)
					|| !(transition.getLowerStateRef() instanceof AtomicStateType)) {
				continue;
			}
			AtomicStateType upper = (AtomicStateType) transition.getUpperStateRef();
			AtomicStateType lower = (AtomicStateType) transition.getLowerStateRef();
			Double accuracy = transition.getEnergyWavelength().getFrequency() == null ? null
					: transition.getEnergyWavelength().getFrequency().getAccuracy();
			double aint = 0;
			for (RadiativeTransitionProbabilityType probability : transition.getProbabilities()) {
				if (value(probability.getTransitionProbabilityA()) != null) {
					aint = value(probability.getTransitionProbabilityA());
					break;
				}
			}
			double eup = energy(upper) == null ? 0 : energy(upper) * HC_K;
			if (fMHz < lowerFrequency || fMHz > upperFrequency || (eupMin > 0 && eup < eupMin) || (eupMax != Double.MAX_VALUE && eup > eupMax)
					|| (aintMin > 0 && aint < aintMin) || (aintMax != Double.MAX_VALUE && aint > aintMax)) {
				continue;
			}
			lines.add(new LineDescriptionDB(tag, fMHz, qn(upper) + ":" + qn(lower), accuracy == null ? 0 : accuracy, aint,
					energy(lower) == null ? 0 : energy(lower), weight(upper) == null ? 0 : (int) Math.round(weight(upper)), 0, eup));
		}
		Collections.sort(lines, Comparator.comparingDouble(LineDescriptionDB::getFMHz));
		return lines;
	}

	public List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molDb, double lowerFrequency, double upperFrequency) {
		return getLines(List.of(molDb.getTag()), lowerFrequency, upperFrequency, 0, Double.MAX_VALUE, 0, Double.MAX_VALUE);
	}

	/**
	 * frequencyRange is the upper frequency bound.
	 */
	public List<LineDescriptionDB> getLineDescriptionDB(SimpleMoleculeDescriptionDB simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2) {
		return getLines(List.of(simpleM.getTag()), lowerFrequency, frequencyRange, Eup, Eup2, Aint, Aint2);
	}

	public List<LineDescriptionDB> getLineDescriptionDB(List<SimpleMoleculeDescriptionDB> simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2) {
		List<Integer> tagList = new ArrayList<Integer>();
		for (SimpleMoleculeDescriptionDB molecule : simpleM) {
			tagList.add(molecule.getTag());
		}
		return getLines(tagList, lowerFrequency, frequencyRange, Eup, Eup2, Aint, Aint2);
	}

	/**
	 * Reads the document; when that fails, shows an error naming the database and returns false.
	 */
	public boolean testDatabaseConnection(JFrame parent) {
		try {
			read();
			return true;
		} catch (Exception e) {
			logger.error("Error while reading the line database " + dbname, e);
			JOptionPane.showMessageDialog(parent, "Cannot read the RENROVAN line database '" + dbname + "':\n" + e,
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * The URL's host, or the file name for a file.
	 */
	public String getId() {
		try {
			URL url = getUrl();
			return url.getHost() == null || url.getHost().isEmpty() ? new File(url.getPath()).getName() : url.getHost();
		} catch (MalformedURLException e) {
			return dbname;
		}
	}

	public String getDataBaseOf(int tag) {
		return getId();
	}
}
