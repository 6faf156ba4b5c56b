package cydevan.common;

import java.util.List;

/**
 * Parameter whose values come from a list of doubles.
 */
public class ParamArrayDescription  extends ParameterDescription {

	private static final long serialVersionUID = 1L;

	/** liste des valeurs du parametres.  */
	private List<Double> parameterList;
	
	public ParamArrayDescription() {
		super();
		
	}
	
	/**
	 * @param parameterList
	 */
	public ParamArrayDescription(List<Double> parameterList) {
		super();
		this.parameterList = parameterList;
	}	
	
	/**
	 * Constructor for a list of numbers.
	 * 
	 * @param varName variable name.
	 * @param name name displayed to the user.
	 * @param value value of the parameter
	 * @param parameterList list of values of the parameter
	 */
	public ParamArrayDescription(String varName, String name, double value, List<Double> parameterList) {
		super();
		this.setVarName(varName);
		this.setLabel(name);
		this.setValue(value);
		// No lower bound, and the upper bound is the largest finite double.
		this.setMinValue(Double.NEGATIVE_INFINITY);
		this.setMaxValue(Double.MAX_VALUE);
		this.parameterList = parameterList;
	}

	
	/**
	 * @param parameterList the parameterList to set
	 */
	public void setParameterList(List<Double> parameterList) {
	   this.parameterList = parameterList;
	}

	/**
	 * @return the parameterList
	 */
	public List<Double> getParameterList() {
		return parameterList;
	}
	
	/**
	 * Writes varName, index and value with no separator. For example, varName "x" with [1.0, 2.5]
	 * gives "x0=1.0x1=2.5". A null or empty list gives "".
	 */
	public String toString(){
		StringBuffer   buffer = new StringBuffer();
		
		// no values.
		if (parameterList == null){
			return buffer.toString();
		}
		
		for (int index = 0; index < parameterList.size(); index++){
			Double value = parameterList.get(index);
			buffer.append(getVarName());
			buffer.append(index);
			buffer.append('=');
			buffer.append(value);
		}
		
		return buffer.toString();
	}

	/**
	 * The list's hash alone, as equals compares the list alone. A null list counts as 0.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((parameterList == null) ? 0 : parameterList.hashCode());
		return result;
	}

	
	
	/**
	 * Equality is decided by parameterList alone. Two null lists are equal, and an instance of a
	 * subclass never is.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		
		
		ParamArrayDescription other = (ParamArrayDescription) obj;
		if ((parameterList == other.parameterList) || (parameterList != null && parameterList.equals(other.parameterList))) {
			return true;
		}
		
		return false;
	}
	
}
