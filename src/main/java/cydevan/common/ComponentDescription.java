/*
 * Holds the parameters of one model component, with its molecule table, line list and continuum
 * choice; most setters report a change through fireDataChanged with a ModelChangedEvent named
 * after the field. Java serialization stores only the name, molecules, density, vlsr, geometry,
 * algorithm and lines, and reading resets the other fields to defaults. saveConfig and loadConfig
 * exchange properties whose keys start with a prefix, which may be set just before the call and is
 * cleared afterwards, as saveConfig also does with the title counter cpt. clone gives the copy its
 * own molecule objects, table and continuum model.
 */
package cydevan.common;

import cydevan.gui.model.parameter.continuum.ContinuumModel;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.CydevanTableMoleculeModel;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;
import cydevan.gui.util.UNIT;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

/**
 * This class describes a model component.
 */
public class ComponentDescription extends DataModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 1951826767487475983L;

	private String componentName;

	/**
	 * Owns the molecule list: getMoleculeList reads it from here, and keepOnlyComputeMoleculeList
	 * and loadConfig replace the list inside this model rather than the model itself.
	 */
	private CydevanTableMoleculeModel cydevanTableMoleculeModel;

	/**
	 * Only a default for field initialisation; the constructor always overwrites it with its
	 * columnMoleculeDensity argument.
	 */
	private Double density = 7.5e22;

	/**
	 * Double.MAX_VALUE here is the in-memory form of VLSR_FILE_STRING: saveConfig writes that
	 * string in its place and loadConfig turns the string back into Double.MAX_VALUE.
	 */
	private Double vlsr = 0.0;

	private UNIT vlsrUnit = UNIT.KM_SEC_MOINS_1;

	private ComponentMode componentMode = ComponentMode.SPHERE_MODE;

	private ComponentAlgo componentAlgo = ComponentAlgo.FULL_LTE_ALGO;

	private TypeCompo typeCompo = TypeCompo.EMMISION;

	/**
	 * Background temperature; readObject restores this same 2.73 because tbg is not written to the
	 * stream.
	 */
	private Double tbg = 2.73;

	public static final String VLSR_FILE_STRING = "Vlsr File";

	public enum TypeCompo {
		EMMISION, ABSORPTION
	}

	/**
	 * clone copies this list shallowly, so an original and its clone share the LineDescription
	 * objects while each can add or remove entries on its own.
	 */
	private ArrayList<LineDescription> listOfLines;

	private boolean selected;
	/**
	 * readObject restores this same default text, since the field is not serialized.
	 */
	private String selectedTemplate = "-- Operations --";

	// Continuum
	private ContinuumModel continuumModel;

	/**
	 * loadConfig also falls back to true when the Interacting key is absent.
	 */
	private boolean interacting = true;

	/**
	 * Key prefix for saveConfig and loadConfig; null means the component name with spaces replaced
	 * by underscores is used, and both methods set it back to null when done.
	 */
	private String prefix = null;
	/**
	 * Number shown in the section title written by saveConfig; -1 means no title, and saveConfig
	 * resets it to -1 after writing.
	 */
	private int cpt = -1;

	private boolean enabled = true;

	/**
	 * Non-null when loadConfig could not use the configured continuum: it then holds the rejected
	 * name, or "Not define" when no continuum key was present.
	 */
	private String continuumError = null;

	/**
	 * Eleven headers, matched position by position with the eleven-entry index array passed to
	 * CydevanTableMoleculeModel here, in clone and in readObject.
	 */
	public final static String[] columnNames = { "Species", "Tag", "Database",
			"Collision", "Compute", "N(Sp) (cm⁻²)", "Abundance (/H2)",
			"Tex (K)", "TKin (K)", "FWHM (km/s)", "Size (\")" };

	/**
	 * Constructor
	 */
	public ComponentDescription(String componentName,
			ArrayList<MoleculeDescription> moleculeList,
			Double columnMoleculeDensity, Double vlsr) {
		super();
		this.componentName = componentName;
		// The index array must stay identical to the one in clone and readObject, or a cloned or
		// read component shows its columns differently.
		this.cydevanTableMoleculeModel = new CydevanTableMoleculeModel(
				moleculeList, columnNames, new Integer[] { 2, 12, 11, 1, 3, 4,
						6, 7, 13, 8, 9 });
		// Replaces the field defaults for density and vlsr with the caller's values.
		this.density = columnMoleculeDensity;
		this.vlsr = vlsr;

		// Every new component starts with an empty line list and a new continuum model.
		listOfLines = new ArrayList<>();

		// continuum
		continuumModel = new ContinuumModel();
	}

	/**
	 * @return the vlsrUnit
	 */
	public UNIT getVlsrUnit() {
		return vlsrUnit;
	}

	/**
	 * @param vlsrUnit the vlsrUnit to set
	 */
	public void setVlsrUnit(UNIT vlsrUnit) {
		this.vlsrUnit = vlsrUnit;
		fireDataChanged(new ModelChangedEvent("vlsrUnit", this.vlsrUnit));
	}

	/**
	 * @return the componentName
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * @param componentName the componentName to set
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
		fireDataChanged(new ModelChangedEvent("componentName",
				this.componentName));
	}

	/**
	 * @return the density
	 */
	public Double getDensity() {
		return density;
	}

	/**
	 * @param density the density to set
	 */
	public void setDensity(Double density) {
		this.density = density;
		fireDataChanged(new ModelChangedEvent("density", this.density));
	}

	/**
	 * @return the list of molecules
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<MoleculeDescription> getMoleculeList() {
		// The list is taken from the table model, so the table is the single place where molecules
		// live.
		return (ArrayList<MoleculeDescription>) getCydevanTableMoleculeModel()
				.getList();
	}

	/**
	 * Keep only molecules to compute
	 */
	public void keepOnlyComputeMoleculeList() {
		// Builds a new list holding the same molecule objects whose compute flag is set, then
		// swaps it into the table; for flags true, false, true the table keeps the first and third
		// molecules. No event is fired here.
		ArrayList<MoleculeDescription> moleculeList = new ArrayList<>();
		for (MoleculeDescription moleculeD : getCydevanTableMoleculeModel()
				.getList())
			if (moleculeD.isCompute())
				moleculeList.add(moleculeD);
		cydevanTableMoleculeModel.setList(moleculeList);
	}

	/**
	 * @return the cydevanTableMoleculeModel
	 */
	public CydevanTableMoleculeModel getCydevanTableMoleculeModel() {
		return cydevanTableMoleculeModel;
	}

	/**
	 * @return the vlsr
	 */
	public Double getVlsr() {
		return vlsr;
	}

	/**
	 * @param vlsr the vlsr to set
	 */
	public void setVlsr(Double vlsr) {
		this.vlsr = vlsr;
		fireDataChanged(new ModelChangedEvent("vlsr", this.vlsr));
	}

	/**
	 * @return the tbg
	 */
	public Double getTbg() {
		return tbg;
	}

	/**
	 * @param tbg the tbg to set
	 */
	public void setTbg(double tbg) {
		this.tbg = tbg;
		fireDataChanged(new ModelChangedEvent("tbg", this.tbg));
	}

	/**
	 * Clear the list of lines.
	 */
	public void clearListOfLines() {
		// Empties the current list in place, so a caller holding the list from getListOfLines sees
		// it emptied, whereas setListOfLines swaps in another list object.
		listOfLines.clear();
		fireDataChanged(new ModelChangedEvent("listOfLines", listOfLines));
	}

	/**
	 * @param listOfLines the listOfLines to set
	 */
	public void setListOfLines(ArrayList<LineDescription> listOfLines) {
		this.listOfLines = listOfLines;
		fireDataChanged(new ModelChangedEvent("listOfLines", this.listOfLines));
	}

	/**
	 * @return the listOfLines
	 */
	public ArrayList<LineDescription> getListOfLines() {
		return listOfLines;
	}

	/**
	 * Add a line to the list.
	 */
	public void addALine(LineDescription lineDescription) {
		listOfLines.add(lineDescription);
		// Unlike the list-wide events, this one carries only the added line.
		fireDataChanged(new ModelChangedEvent("addALine", lineDescription));
	}

	/**
	 * Add a molecule to the list.
	 */
	public void addAMolecule(MoleculeDescription molecule) {
		// The compute flag is forced on before the membership test, so the molecule always ends up
		// marked for computation.
		molecule.setCompute(true);

		// A molecule already in the table (as judged by isIn) is not added again; the first table
		// entry that isSameMolecule matches has its compute flag set instead. Without a match, no
		// event is fired.
		if (!molecule.isIn((ArrayList<MoleculeDescription>) cydevanTableMoleculeModel
				.getList())) {
			molecule.setCompute(true);
			cydevanTableMoleculeModel.add(molecule);
			fireDataChanged(new ModelChangedEvent("changeOnMoleculesTable",
					null));
		} else
			for (MoleculeDescription moleculeOfTheList : cydevanTableMoleculeModel
					.getList()) {
				if (moleculeOfTheList.isSameMolecule(molecule)) {
					moleculeOfTheList.setCompute(true);
					fireDataChanged(new ModelChangedEvent(
							"changeOnMoleculesTable", null));
					break;
				}
			}
	}

	/**
	 * The write order here must match the read order in readObject exactly, since the stream holds
	 * the values without names.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {

		oos.writeObject(componentName);
		oos.writeObject(getMoleculeList());
		oos.writeObject(density);
		oos.writeObject(vlsr);
		oos.writeObject(componentMode);
		oos.writeObject(componentAlgo);
		oos.writeObject(listOfLines);
	}

	/**
	 * No constructor or field initializer runs here: the table model is built as in the
	 * constructor, and the fields that are not in the stream get the values of a new component.
	 */
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		// Reads back in the order writeObject wrote, rebuilding the table model around the read
		// molecule list with the constructor's column layout.
		componentName = (String) ois.readObject();
		cydevanTableMoleculeModel = new CydevanTableMoleculeModel(
				(ArrayList<MoleculeDescription>) ois.readObject(), columnNames,
				new Integer[] { 2, 12, 11, 1, 3, 4, 6, 7, 13, 8, 9 });
		density = (Double) ois.readObject();
		vlsr = (Double) ois.readObject();
		componentMode = (ComponentMode) ois.readObject();
		componentAlgo = (ComponentAlgo) ois.readObject();
		listOfLines = (ArrayList<LineDescription>) ois.readObject();
		// These fields are not in the stream, so each gets the value a new component starts with.
		vlsrUnit = UNIT.KM_SEC_MOINS_1;
		typeCompo = TypeCompo.EMMISION;
		tbg = 2.73;
		selectedTemplate = "-- Operations --";
		continuumModel = new ContinuumModel();
		interacting = true;
		cpt = -1;
		enabled = true;
	}

	/**
	 * Clone
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		ComponentDescription cd = null;

		// super.clone gives a field-by-field copy; the steps below give the copy its own table,
		// molecule objects and continuum model so edits to one component do not reach the other.
		cd = (ComponentDescription) super.clone();
		if (cd != null) {
			cd.componentName = componentName;

			ArrayList<MoleculeDescription> lMolecule = null;

			// A null molecule list stays null and is passed to setList as is.
			if (getMoleculeList() != null) {
				lMolecule = new ArrayList<>();
				for (MoleculeDescription md : getMoleculeList())
					lMolecule.add((MoleculeDescription) md.clone());
			}

			// The table is built empty with the same column layout, then filled with the cloned
			// molecules.
			cd.cydevanTableMoleculeModel = new CydevanTableMoleculeModel(
					new ArrayList<MoleculeDescription>(), columnNames,
					new Integer[] { 2, 12, 11, 1, 3, 4, 6, 7, 13, 8, 9 });
			cd.cydevanTableMoleculeModel.setList(lMolecule);

			// Unboxing and reboxing gives the copy its own Double objects holding equal values.
			cd.density = density.doubleValue();
			cd.vlsr = vlsr.doubleValue();
			cd.componentMode = componentMode;
			cd.componentAlgo = componentAlgo;
			cd.listOfLines = (ArrayList<LineDescription>) listOfLines.clone();
			cd.interacting = interacting;
			cd.vlsrUnit = vlsrUnit;
			cd.typeCompo = typeCompo;
			cd.tbg = tbg.doubleValue();
			cd.selected = selected;
			cd.selectedTemplate = selectedTemplate;
			cd.prefix = prefix;
			cd.cpt = cpt;

			// Only the selected continuum name is carried over; the copy's continuum parameters
			// are built from that name alone.
			String name = continuumModel.getContinuumParams()
					.getSelectedContinuum();
			ContinuumParameters newParameters = new ContinuumParameters(name);
			cd.continuumModel = new ContinuumModel(newParameters);
			cd.continuumError = continuumError;
		}

		return cd;
	}

	/**
	 * Each geometry and algorithm test compares the current enum value and throws
	 * NullPointerException if that value is null.
	 */
	public Boolean isSlabMode() {
		return this.componentMode.equals(ComponentMode.SLAB_MODE);
	}
	
	public void setGeometryMode(ComponentMode geometryMode) {
		this.componentMode = geometryMode;
		fireDataChanged(new ModelChangedEvent("componentMode", this.componentMode));
	}
	
	public ComponentMode getGeometryMode() {
		return this.componentMode;
	}

	public Boolean isSphereMode() {
		return this.componentMode.equals(ComponentMode.SPHERE_MODE);
	}
	
	public Boolean isExpandingSphereMode() {
		return this.componentMode.equals(ComponentMode.EXPANDING_SPHERE_MODE);
	}

	public boolean isLteObtetecMode() {
		return this.componentAlgo.equals(ComponentAlgo.LTE_OBTETEC_ALGO);
	}

	/**
	 * Only true has an effect; passing false leaves the algorithm as it is, and the same holds for
	 * setFullObtetecMode and setFullLteMode.
	 */
	public void setLteObtetecMode(boolean isLteObtetecMode) {
		if (isLteObtetecMode) {
			this.componentAlgo = ComponentAlgo.LTE_OBTETEC_ALGO;
			fireDataChanged(new ModelChangedEvent("componentAlgo",
					this.componentAlgo));
		}
	}
	
	public Boolean isFullObtetecMode() {
		return this.componentAlgo.equals(ComponentAlgo.FULL_OBTETEC_ALGO);
	}

	public void setFullObtetecMode(boolean isFullObtetecMode) {
		if (isFullObtetecMode) {
			this.componentAlgo = ComponentAlgo.FULL_OBTETEC_ALGO;
			fireDataChanged(new ModelChangedEvent("componentAlgo",
					this.componentAlgo));
		}
	}
	
	/**
	 * Accepts any algorithm value, which is how loadConfig applies the Algo key.
	 */
	public void setTypeAlgo(ComponentAlgo algorithm) {
		this.componentAlgo = algorithm;
		fireDataChanged(new ModelChangedEvent("componentAlgo", this.componentAlgo));
	}

	public ComponentAlgo getTypeAlgo() {
		return this.componentAlgo;
	}
	
	public Boolean isFullLteMode() {
		return this.componentAlgo.equals(ComponentAlgo.FULL_LTE_ALGO);
	}

	public void setFullLteMode(boolean isFullLteMode) {
		if (isFullLteMode) {
			this.componentAlgo = ComponentAlgo.FULL_LTE_ALGO;
			fireDataChanged(new ModelChangedEvent("componentAlgo",
					this.componentAlgo));
		}
	}
	
	public void setType(TypeCompo typeCompo) {
		this.typeCompo = typeCompo;
		fireDataChanged(new ModelChangedEvent("typeCompo", this.typeCompo));
	}

	public final TypeCompo getTypeCompo() {
		return typeCompo;
	}

	/**
	 * Lists the modelling fields only; unit, flags, prefix and continuum are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ComponentDescription [componentName=");
		builder.append(componentName);
		builder.append(", moleculeList=");
		builder.append(getMoleculeList());
		builder.append(", density=");
		builder.append(density);
		builder.append(", vlsr=");
		builder.append(vlsr);
		builder.append(", componentMode=");
		builder.append(componentMode);
		builder.append(", componentAlgo=");
		builder.append(componentAlgo);
		builder.append(", typeCompo=");
		builder.append(typeCompo);
		builder.append(", tbg=");
		builder.append(tbg);
		builder.append(", listOfLines=");
		builder.append(listOfLines);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void saveConfig(BufferedWriterProperty bwp) throws IOException {
		
		// For a component named "Comp 1" with no prefix set, the prefix is "Comp_1" and the keys
		// become "Comp_1Name", "Comp_1Vlsr" and so on.
		if (prefix == null)
			prefix = componentName.replace(" ", "_");

		String res = "";
		// The file marker is compared by value; any other vlsr is written as its decimal text.
		if (vlsr.equals(Double.MAX_VALUE))
			res = ComponentDescription.VLSR_FILE_STRING;
		else
			res = String.valueOf(this.getVlsr());
		
		// A title is written only after setCpt gave a value other than -1.
		if (cpt != -1)
			bwp.writeTitle("Component parameters " + cpt);
		
		bwp.writeProperty(prefix + "Name", componentName);
		bwp.writeProperty(prefix + "Enabled", String.valueOf(enabled));		
		// Enums are written with name(), not toString, so loadConfig can read them back with
		// valueOf; the ComponentMode label "Slab" would not parse.
		bwp.writeProperty(prefix + "Algo", componentAlgo.name());
		bwp.writeProperty(prefix + "Density", String.valueOf(density));
		bwp.writeProperty(prefix + "Geometry", componentMode.name());
		bwp.writeProperty(prefix + "Interacting", String.valueOf(interacting));
		bwp.writeProperty(prefix + "Vlsr", res);
		bwp.writeProperty(prefix + "VlsrUnit", String.valueOf(vlsrUnit));
		bwp.writeProperty(prefix + "Tbg", String.valueOf(tbg));
		bwp.writeProperty(prefix + "Continuum", continuumModel.getSelectedContinuum());
		// Component-level properties are flushed before the molecule block is appended.
		bwp.flush();
		
		exportTemplate(prefix, bwp, (ArrayList<MoleculeDescription>) getCydevanTableMoleculeModel()
				.getList());
		
		// Both one-shot settings are cleared, so the next save uses the component name and no
		// title unless they are set again.
		cpt = -1;
		prefix = null;
	}
	
	public void exportTemplate(String prefix, BufferedWriterProperty bwp, ArrayList<MoleculeDescription> molDescList) throws IOException {
		
		// Counts compute-flagged molecules first so NbMol precedes the entries, then writes only
		// those with consecutive numbers from 1: for flags true, false, true it writes NbMol 2,
		// Mol1 from the first and Mol2 from the third, matching the 1..NbMol loop in
		// importTemplate.
		int cptr = 1;
		bwp.newLine();
		int size = 0;
		for (int i = 0; i < molDescList.size(); i++) 
			if (molDescList.get(i).isCompute())
				size++;
	
		bwp.writeProperty(prefix + "NbMol", String.valueOf(size));
		for (int i = 0; i < molDescList.size(); i++) {
			MoleculeDescription md = molDescList.get(i);
			if (md.isCompute()) {
				bwp.writeProperty(prefix + "Mol" + cptr + "Species", String.valueOf(md.getName()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Tag", String.valueOf(md.getTag()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Database", String.valueOf(md.getDataSource()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Collision", String.valueOf(md.getCollision()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Compute", String.valueOf(md.isCompute()));
				bwp.writeProperty(prefix + "Mol" + cptr + "NSp", String.valueOf(md.getDensity()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Abundance", String.valueOf(md.getRelativeAbundance()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Tex", String.valueOf(md.getTemperature()));
				bwp.writeProperty(prefix + "Mol" + cptr + "TKin", String.valueOf(md.getTKin()));
				bwp.writeProperty(prefix + "Mol" + cptr + "FWHM", String.valueOf(md.getVelocityDispersion()));
				bwp.writeProperty(prefix + "Mol" + cptr + "Size", String.valueOf(md.getSourceSize()));
				bwp.newLine();
				cptr++;
				bwp.flush();
			}
		}
		cptr++;
	}

	@Override
	public void loadConfig(Properties p) throws IOException {
		
		// Until the Name key is applied at the end, the current component name chooses which keys
		// are read.
		if (prefix == null)
			prefix = componentName.replace(" ", "_");

		// The Vlsr key is required: a missing key leaves val null and the equals call throws,
		// while text that is neither the file marker nor a number makes Double.valueOf throw.
		String val = p.getProperty(prefix + "Vlsr");
		Double dval = 0.0;
		if (val.equals(ComponentDescription.VLSR_FILE_STRING))
			dval = Double.MAX_VALUE;
		else
			dval = Double.valueOf(val);
		setVlsr(dval);
		
		val = p.getProperty(prefix + "VlsrUnit");
		if (val != null) {
			// An unrecognised unit string leaves the current unit unchanged.
			UNIT unit = UNIT.toUnit(val);
			if (unit != UNIT.UNKNOWN)
				setVlsrUnit(unit);
		}
		
		val = p.getProperty(prefix + "Tbg");
		if (val != null)
			setTbg(Double.valueOf(val));
		
		val = p.getProperty(prefix + "Density");
		if (val != null)
			setDensity(Double.valueOf(val));
		
		// The Algo key wins; without it, the boolean keys are applied in turn and a later true
		// overrides an earlier one, so FullLTEMode=true with FullOBTETECMode=true ends in the full
		// OBTETEC algorithm, and with none true the algorithm stays as it was.
		val = p.getProperty(prefix + "Algo");
		if (val != null) 
			setTypeAlgo(ComponentAlgo.valueOf(val));
		else {		
			setFullLteMode(Boolean.valueOf(p.getProperty(prefix + "FullLTEMode")));
			val = p.getProperty(prefix + "LTERADEXMode");
			if (val != null) {
				boolean lteObtetecMode = Boolean.valueOf(val);
				if (lteObtetecMode)
					setLteObtetecMode(true);
			}
			val = p.getProperty(prefix + "FullOBTETECMode");
			if (val != null) 
				setFullObtetecMode(Boolean.valueOf(val));
		}
		
		// The first present choice wins: Geometry, then Mode, then the SphereMode, SlabMode and
		// ExpandingSphereMode flags; the fallback branches assign the field directly and fire no
		// event, and with none of them the geometry is unchanged.
		val =  p.getProperty(prefix + "Geometry");
		if (val != null)
			setGeometryMode(ComponentMode.valueOf(val));
		else if (p.containsKey(prefix + "Mode"))
			componentMode = ComponentMode.valueOf(p.getProperty(prefix + "Mode"));
		else if (Boolean.valueOf(p.getProperty(prefix + "SphereMode"))) 
			componentMode = ComponentMode.SPHERE_MODE;
		else if (Boolean.valueOf(p.getProperty(prefix + "SlabMode"))) 
			componentMode = ComponentMode.SLAB_MODE;
		else {
			val = p.getProperty(prefix + "ExpandingSphereMode");
			if (val != null) {
				boolean isExpandingSphereMode = Boolean.valueOf(val);
				if (isExpandingSphereMode)
					componentMode = ComponentMode.EXPANDING_SPHERE_MODE;
			}
		}
		
		// Absent keys default to true; setEnabled, unlike setInteracting, fires no event.
		setInteracting(Boolean.valueOf(p.getProperty(prefix + "Interacting", "true")));
		setEnabled(Boolean.valueOf(p.getProperty(prefix + "Enabled", "true")));
		// A name is accepted if it is one of the two built-in names, ends in one of the two
		// continuum suffixes, or names a file that exists as given or inside
		// Software.getContinuumPath(); otherwise "Continuum 0 [K]" is selected and the name is
		// kept in continuumError.
		if (p.containsKey(prefix + "Continuum")) {
			String name = p.getProperty(prefix + "Continuum");
			if (name.equals("Continuum 0 [K]") ||
					name.equals("Continuum 1 [K]") ||
					name.endsWith("continuum-0") ||
					name.endsWith("continuum-1") ||
					new File(name).exists() ||
					new File(Software.getContinuumPath() + File.separator + name).exists())
				continuumModel.setSelectedContinuum(name);
			else {
				continuumModel.setSelectedContinuum("Continuum 0 [K]");
				continuumError = name;
			}
		}
		else if (p.containsKey("continuum")) {
			String name = p.getProperty("continuum");
			if (name.equals("Continuum 0 [K]") ||
					name.equals("Continuum 1 [K]") ||
					name.endsWith("continuum-0") ||
					name.endsWith("continuum-1") ||
					new File(name).exists() ||
					new File(Software.getContinuumPath() + File.separator + name).exists())
				continuumModel.setSelectedContinuum(name);
			else {
				continuumModel.setSelectedContinuum("Continuum 0 [K]");
				continuumError = name;
			}
		}
		else {			
			// With neither key, the default continuum is selected and a fixed message is recorded
			// as the error.
			continuumModel.setSelectedContinuum("Continuum 0 [K]");
			continuumError = "Not define";
		}
		
		// The whole molecule list is replaced by the imported one, so molecules not listed in the
		// properties are dropped.
		getCydevanTableMoleculeModel().setList(importTemplate(prefix, p));
		// The name is applied last because the earlier reads depend on the prefix derived from the
		// old name; a missing key gives "toChange".
		setComponentName(p.getProperty(prefix + "Name", "toChange"));
		
		prefix = null;
	}
	
	public ArrayList<MoleculeDescription> importTemplate(String prefix, Properties p) {
		ArrayList<MoleculeDescription> list = new ArrayList<MoleculeDescription>();
		// NbMol must be present and numeric, or Integer.valueOf throws NumberFormatException; each
		// Mol1..MolN entry must carry every field the loop reads.
		int nbMol = Integer.valueOf(p.getProperty(prefix + "NbMol"));
		for (int i = 1; i <= nbMol; i++) {
			MoleculeDescription md = new MoleculeDescription();
			md.setName(p.getProperty(prefix + "Mol" + i + "Species"));
			md.setTag(Integer.valueOf(p.getProperty(prefix + "Mol" + i + "Tag")));
			md.setDataSource(p.getProperty(prefix + "Mol" + i + "Database"));
			String col = p.getProperty(prefix + "Mol" + i + "Collision");
			// "-none-" becomes Molecule.NO_COLLISION and "-auto-" becomes "-yes-"; any other value
			// is stored as read, and a missing Collision key makes equals throw.
			if (col.equals("-none-"))
				col = Molecule.NO_COLLISION;
			if (col.equals("-auto-"))
				col = "-yes-";
			md.setCollision(col);
			md.setCompute(Boolean.valueOf(p.getProperty(prefix + "Mol" + i + "Compute")));
			md.setDensity(Double.valueOf(p.getProperty(prefix + "Mol" + i + "NSp")));
			md.setRelativeAbundance(Double.valueOf(p.getProperty(prefix + "Mol" + i + "Abundance")));
			md.setTemperature(Double.valueOf(p.getProperty(prefix + "Mol" + i + "Tex")));
			md.setTKin(Double.valueOf(p.getProperty(prefix + "Mol" + i + "TKin")));
			md.setVelocityDispersion(Double.valueOf(p.getProperty(prefix + "Mol" + i + "FWHM")));
			md.setSourceSize(Double.valueOf(p.getProperty(prefix + "Mol" + i + "Size")));
			list.add(md);
		}
		return list;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		fireDataChanged(new ModelChangedEvent("selected", this.selected));
	}

	/**
	 * @return the selectedTemplate
	 */
	public String getSelectedTemplate() {
		return selectedTemplate;
	}

	/**
	 * @param selectedTemplate the selectedTemplate to set
	 */
	public void setSelectedTemplate(String selectedTemplate) {
		this.selectedTemplate = selectedTemplate;
		fireDataChanged(new ModelChangedEvent("selectedTemplate",
				this.selectedTemplate));
	}

	/**
	 * @return the continuumModel
	 */
	public ContinuumModel getContinuumModel() {
		return continuumModel;
	}

	/**
	 * @return the interacting
	 */
	public boolean isInteracting() {
		return interacting;
	}

	/**
	 * @param interacting the interacting to set
	 */
	public void setInteracting(boolean interacting) {
		this.interacting = interacting;
		// Unlike the other setters, this event also carries the component itself.
		fireDataChanged(new ModelChangedEvent("interacting", this.interacting, this));
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 * @param cpt the cpt to set
	 */
	public void setCpt(int cpt) {
		this.cpt = cpt;
	}
	
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		// No event is fired, so listeners are not told about this change.
		this.enabled = enabled;
	}
	
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * @return the continuumError
	 */
	public String getContinuumError() {
		return continuumError;
	}
	
	/**
	 * After this, getContinuumError returns null until a later loadConfig rejects a continuum
	 * again.
	 */
	public void resetContinuumError() {
		continuumError = null;
	}
}
