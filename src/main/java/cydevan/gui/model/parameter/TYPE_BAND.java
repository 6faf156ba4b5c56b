/*
 * Marks a band as signal or image; toString returns its capitalised display label.
 */
package cydevan.gui.model.parameter;

/**
 * The type of band
 *
 */
public enum TYPE_BAND {
	SIGNAL("Signal"), IMAGE("Image");
	
	private final String valString;

	TYPE_BAND(String valString){
		this.valString = valString;
	}
	
	@Override
	public String toString(){
		return valString;
	}
	
}
