package cydevan.common;

import java.util.List;

/**
 * Links a CYDEVAN name to its LAMDA file names, a collision string and a tags string.
 */
public class MoleculeLAMDACASSIS {

	private String 		   cydevanName;
	private List<String>   fichierLAMDA;
	private String 		   collision;
	private String  tags;
	
	public MoleculeLAMDACASSIS(String nameCYDEVAN, List<String> LAMDAName, String collision, String tags){
	   this.cydevanName = nameCYDEVAN;
	   // The caller's list is stored as is, so later changes to it show through here.
	   this.fichierLAMDA = LAMDAName;
		this.collision = collision;
		this.tags = tags;
	}

	
	//--------------------------------------------------------------------------
	/**
	 * @return the name
	 */
	public String get_CYDEVANName() {
		return cydevanName;
	}

	/**
	 * @param name the name to set
	 */
	public void set_CYDEVANName(String name) {
		this.cydevanName = name;
	}

	
	/**
	 * @return the fichierLAMDA
	 */
	public List<String> getFichierLAMDA() {
		return fichierLAMDA;
	}


	/**
	 * @param fichierLAMDA the fichierLAMDA to set
	 */
	public void setFichierLAMDA(List<String> fichierLAMDA) {
		this.fichierLAMDA = fichierLAMDA;
	}


	/**
	 * @return the collision
	 */
	public String getCollision() {
		return collision;
	}


	/**
	 * @param collision the collision to set
	 */
	public void setCollision(String collision) {
		this.collision = collision;
	}


	/**
	 * @return the tags
	 */
	public String getTags() {
		return tags;
	}


	/**
	 * @param tags the tags to set
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}




}
