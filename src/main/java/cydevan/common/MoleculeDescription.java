/*
 * Describes a molecule for a computation: the `Molecule` fields plus a `compute` flag that marks
 * whether this molecule is to be computed. The default constructor fills every field with a
 * starting value. Custom serialization writes the fields one by one as boxed objects, and
 * `readObject` reads them back in exactly the same order. Lookups over lists match molecules by
 * tag alone, while `equals` and `hashCode` build on the superclass and add `compute`.
 */
package cydevan.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Molecule
 * 
 */
public class MoleculeDescription extends Molecule implements Serializable, Cloneable {

	/**
	 * The stream layout is the field sequence written in `writeObject`, so any change to that
	 * sequence must be made in `readObject` too.
	 */
	private static final long serialVersionUID = 3690476909410727220L;
	/** If this molecule is to compute. */
   protected boolean compute = false;

	/**
	 * Starting values, for example density 7e14, relative abundance 1e-8, temperature 100 and tKin
	 * 10, with `compute` off and tag 0.
	 */
	public MoleculeDescription() {
	   name="Test";
		compute = false;
		density = 7.e+14;
		relativeAbundance = 1.e-8;
		temperature = 100.;
		velocityDispersion = 1.;
		sourceSize = 3.;
		dataSource = "unknown";
		tag = 0;
		tKin = 10.;
		gammaSelfMean = 0;
		molecularMass = 0;
		beta = 0.;
		vexp = 0.;
		collision = "0";
	}

	

  

   /**
    * return if this molecule is to compute or not.
    * {@link MoleculeDescription#compute} variable is just for this.
    * 
    * @return true if is to compute false otherwise
    */
   public boolean isCompute() {
      return compute;
   }



   /**
    * update if this molecules is to compute or not.
    * this is done by update {@link MoleculeDescription#compute} variable
    *
    * @param compute new compute value {@link MoleculeDescription#compute}
    */
   public void setCompute(boolean compute) {
      this.compute = compute;
   }
   
   
   
   
	//----------------------------------------------
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		
	   // Each primitive is autoboxed to Double, Integer or Boolean here; `readObject` casts back
	   // in this order, so a new field needs the same position in both methods.
	   out.writeObject(name);
	   out.writeObject(compute);
		out.writeObject(density);
		out.writeObject(relativeAbundance);
		out.writeObject(temperature);
		out.writeObject(velocityDispersion);
		out.writeObject(sourceSize);
		out.writeObject(dataSource);
		out.writeObject(tag);
		out.writeObject(gammaSelfMean);
		out.writeObject(molecularMass);
		out.writeObject(beta);
		out.writeObject(vexp);
		out.writeObject(tKin);
		out.writeObject(collision);

	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   name = (String) in.readObject();
	   // Unboxing the cast result throws NullPointerException if the stream holds null at this
	   // position; a type mismatch throws ClassCastException.
	   compute = (Boolean)in.readObject();
		density = (Double)in.readObject();
		relativeAbundance = (Double)in.readObject();
		temperature = (Double)in.readObject();
		velocityDispersion = (Double)in.readObject();
		sourceSize = (Double)in.readObject();
		dataSource = (String) in.readObject();
		tag = (Integer)in.readObject();
		gammaSelfMean = (Double)in.readObject();
		molecularMass = (Double)in.readObject();
		beta = (Double)in.readObject();
		vexp = (Double)in.readObject();
		tKin = (Double)in.readObject();
		collision = (String) in.readObject();

	}
	
	//------------------------------------------
	

	

	public String toString(){
		// Builds one tab-separated row, with a trailing tab after every value; name, compute,
		// gammaSelfMean and molecularMass are left out. With the defaults and an empty-string
		// collision the row is "0\tunknown\t\t7.0E14\t1.0E-8\t0.0\t100.0\t10.0\t1.0\t3.0\t0.0\t".
		StringBuffer buffer = new StringBuffer();
		
	   buffer.append(tag);
		buffer.append("\t");
		buffer.append(dataSource);
		buffer.append("\t");
		buffer.append(collision);
		buffer.append("\t");
		buffer.append(density);
		buffer.append("\t");
		buffer.append(relativeAbundance);
		buffer.append("\t");
		buffer.append(beta);
		buffer.append("\t");
		buffer.append(temperature);
		buffer.append("\t");
		buffer.append(tKin);
		buffer.append("\t");
		buffer.append(velocityDispersion);
		buffer.append("\t");
		buffer.append(sourceSize);
		buffer.append("\t");
		buffer.append(vexp);
		buffer.append("\t");
		
		return buffer.toString();
	}
	
	/**
	 * Matching goes through `isSameMolecule`, so any entry with the same tag counts even if its
	 * other fields differ; an empty list gives false.
	 */
	public boolean isIn(ArrayList<MoleculeDescription> moleculesDescriptions) {
		boolean trouve = false;
		for (MoleculeDescription moleculesDescription : moleculesDescriptions){
			if (isSameMolecule(moleculesDescription)){
				trouve = true;
				break;
			}
		}
		return trouve;
	}
	
	/**
	 * Returns the first entry whose tag matches, or null when none matches or the list is empty.
	 */
	public static MoleculeDescription getMoleculeDescription(int tag, ArrayList<MoleculeDescription> moleculesDescriptions) {
		MoleculeDescription moleculeRet = null;
		for (MoleculeDescription molecule :moleculesDescriptions){
			if (molecule.getTag() == tag){
				moleculeRet = molecule;
				break;
			}
		}
		return moleculeRet;
	}
	
	/**
	 * If `super.clone` throws, the stack trace is printed and null is returned instead of a copy.
	 */
	public Object clone(){
		Object         retour = null;
		
		try {
			retour = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		if (retour != null){
	      ((MoleculeDescription) retour).name = this.name;
		   ((MoleculeDescription) retour).compute = this.compute;
			((MoleculeDescription) retour).density = this.density;
			((MoleculeDescription) retour).beta = this.beta;
			((MoleculeDescription) retour).relativeAbundance = this.relativeAbundance;
			((MoleculeDescription) retour).temperature = this.temperature;
			((MoleculeDescription) retour).velocityDispersion = this.velocityDispersion;
			((MoleculeDescription) retour).sourceSize = this.sourceSize;
			((MoleculeDescription) retour).vexp = this.vexp;
			((MoleculeDescription) retour).tKin = this.tKin;
			((MoleculeDescription) retour).dataSource = this.dataSource;
			((MoleculeDescription) retour).tag = this.tag;
			((MoleculeDescription) retour).gammaSelfMean = this.gammaSelfMean;
			((MoleculeDescription) retour).molecularMass = this.molecularMass;	
			((MoleculeDescription) retour).collision = this.collision;
		}
		
		
		return retour;
	}

	/** 
	 * It test just the tag.
	 * 
	 * @param moleculeTest 
	 * @return true if both molecules have the same tag
	 */
	public boolean isSameMolecule(MoleculeDescription moleculeTest){
	   // Compares tags only and does not use `equals`; a null argument throws
	   // NullPointerException.
	   return tag == moleculeTest.getTag();
	}



	@Override
	public int hashCode() {
	  
		final int prime = 31;
		// Mixes `compute` into the superclass hash with the usual 1231/1237 boolean values,
		// matching `equals`, which also requires equal `compute`.
		int result = super.hashCode();
		result = prime * result + (compute ? 1231 : 1237);
		return result;
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Requires the exact same runtime class, so a plain `Molecule` never equals a
		// `MoleculeDescription`.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		MoleculeDescription other = (MoleculeDescription) obj;
		if (compute != other.compute) {
			return false;
		}
		
		return true;
	}
	
	

	
}
