package obtetec;

/**
 * A collision partner: its id (1 H2, 2 p-H2, 3 o-H2, 4 e, 5 H, 6 He, 7 H+), name and density (cm-3).
 */
public class PartnerModel {

	private int typePartnerId;
	private String typePartner;
	private double density;

	public PartnerModel(int typePartnerId, String typePartner, double density) {
		this.typePartnerId = typePartnerId;
		this.typePartner = typePartner;
		this.density = density;
	}

	public int getTypePartnerId() {
		return typePartnerId;
	}

	public String getTypePartner() {
		return typePartner;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}
}
