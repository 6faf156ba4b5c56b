/*
 * Lists the three component geometries; toString returns a display label, not the constant name.
 */
package cydevan.common;

public enum ComponentMode {
	SPHERE_MODE("Sphere"), 
	SLAB_MODE("Slab"), 
	EXPANDING_SPHERE_MODE("Expanding sphere");
	
	private String label;
	
	ComponentMode(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
