package cydevan.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Data point of a spectrum with its settings. The serialized form is set by writeObject and
 * readObject.
 */
public class PointInformation implements Serializable {
	
	private static final long serialVersionUID = 3834586599978643760L;
	/** W value of the data point.  */
	private double W;
	/** calculated W value of the data point.  */
	private double wCalc;
	/** nu value of the data point in Mhz.  */
	private double nu;
	/**interval between 2 point of current spectrum. */
	private double intervalFile;
	/**interval between 2 point of current calculated. */
	private double intervalCalc;
	/**The natural logarithm of nu divided by gu. */
	private double	lnNuOnGu;
	/**The upper energy of the level.  */
	private double eup;
	/** telescope name.  */
	private String telescope;
	/** fwhm value.  */
	private double fWHM;
	/** Size source value.  */
	private double sizeSource;
	/** ta of tmb mode?  */
	private boolean taTmbSelect;
	/** Bulean to know if using the double or single eup.  */
	private boolean isDoubleEup;
	/** 1 if have many point and 0 if not.  */
	private int haveManyPoints;
	/** interval between the 2 most close point.  */
	private double intervalMin;
	/** interval between the 2 farrest point.  */
	private double intervalMax;
	
	
	
   /**
    * Leaves every number at 0, the flags false and telescope null.
    */
   public PointInformation(){

   }
   
	/**
	 * 
	 * 	@param w w axis value of the data point in Mhz.
	 *	 @param nu nu value of the data point in Mhz.
	 *	 @param intervalFile 
	 *	 @param fWHM 
	 *	 @param sizeSource 
	 *	 @param taTmbSelect 
	 */
	public PointInformation(double w, double nu, double intervalFile, String telescope, double fWHM, double sizeSource, boolean taTmbSelect, boolean isDoubleEup) {
		// wCalc and intervalCalc start equal to the measured w and intervalFile. lnNuOnGu, eup and
		// intervalMin/Max stay 0.
		super();
		this.W = w;
		this.wCalc = w;
		this.nu = nu;
		this.intervalFile = intervalFile;
		this.intervalCalc = intervalFile;
		this.telescope = telescope;
		this.fWHM = fWHM;
		this.sizeSource = sizeSource;
		this.taTmbSelect = taTmbSelect;
		this.isDoubleEup = isDoubleEup;
		this.haveManyPoints = 0;
	}

	
	

	/**
	 * @param nu the nu to set
	 */
	public void setNu(double nu) {
		this.nu = nu;
	}


	/**
	 * @param w the w to set
	 */
	public void setW(double w) {
		W = w;
	}


	/**
	 * @param w the w to set, scaled by 1e-5
	 */
	public void setWCalc(double w) {
		// Unlike the constructor, which copies w into wCalc as is, this scales it. For example,
		// 250000 is stored as 2.5.
		this.wCalc = w*1.e-5;
	}
	
	/**
	 * @param intervalFile the intervalFile to set in MHz
	 */
	public void setIntervalFile(double intervalFile) {
		this.intervalFile = intervalFile;
	}


	/**
	 * @param intervalCalc the intervalCalc to set
	 */
	public void setIntervalCalc(double intervalCalc) {
		this.intervalCalc = intervalCalc;
	}

	

	/**
	 * @param fWHM the fWHM to set
	 */
	public void setFWHM(double fWHM) {
		this.fWHM = fWHM;
	}


	/**
	 * @param lnNuOnGu the lnNuOnGu to set
	 */
	public void setLnNuOnGu(double lnNuOnGu) {
		this.lnNuOnGu = lnNuOnGu;
	}


	/**
	 * @param eup the eup to set
	 */
	public void setEup(double eup) {
		this.eup = eup;
	}
	
	

	/**
	 * @param isDoubleEup the isDoubleEup to set
	 */
	public void setIsDoubleEup(boolean isDoubleEup) {
		this.isDoubleEup = isDoubleEup;
	}

	
	/**
	 * @return haveManyPoints information
	 */
	public int getManyPoints() {
		return haveManyPoints;
	}
	
	/**
	 * @param hasManyPoint information
	 */
	public void setManyPoints(int hasManyPoint) {
		// The field is documented as 1 or 0, but no range is enforced.
		this.haveManyPoints = hasManyPoint;
	}
	
	/**
	 * @return isDoubleEup
	 */
	public boolean getIsDoubleEup() {
		return isDoubleEup;
	}
	
	
	/**
	 * @return the w
	 */
	public double getW() {
		return W;
	}
	
	/**
	 * @return the calculated w
	 */
	public double getWCalc() {
		return wCalc;
	}

   /**
    * @return nu current value.
    */
	public final double getNu() {
		return this.nu;
	}


	/**
	 * @return the telescope
	 */
	public String getTelescope() {
		return telescope;
	}


	/**
	 * @param telescope the telescope to set
	 */
	public void setTelescope(String telescope) {
		this.telescope = telescope;
	}


	/**
	 * @return the intervalFile
	 */
	public double getIntervalFile() {
		return intervalFile;
	}


	/**
	 * @return the intervalCalc
	 */
	public double getIntervalCalc() {
		return intervalCalc;
	}
	
	
	


	/**
	 * @return the lnNuOnGu
	 */
	public double getLnNuOnGu() {
		return lnNuOnGu;
	}


	/**
	 * @return the eup
	 */
	public double getEup() {
		return eup;
	}
	
	

	/**
	 * @return the fWHM
	 */
	public double getFWHM() {
		return fWHM;
	}
	
	

	/**
	 * @return the sizeSource
	 */
	public double getSizeSource() {
		return sizeSource;
	}

	
	
	

	/**
	 * @param sizeSource the sizeSource to set
	 */
	public void setSizeSource(double sizeSource) {
		this.sizeSource = sizeSource;
	}


	

	/**
	 * @return the taTmbSelect
	 */
	public boolean getTaTmbSelect() {
		return taTmbSelect;
	}


	/**
	 * @param taTmbSelect the taTmbSelect to set
	 */
	public void setTaTmbSelect(boolean taTmbSelect) {
		this.taTmbSelect = taTmbSelect;
	}



	/**
	 * @return the intervalMin
	 */
	public double getIntervalMin() {
		return intervalMin;
	}


	/**
	 * @param intervalMin the intervalMin to set
	 */
	public void setIntervalMin(double intervalMin) {
		this.intervalMin = intervalMin;
	}


	/**
	 * @return the intervalMax
	 */
	public double getIntervalMax() {
		return intervalMax;
	}


	/**
	 * @param intervalMax the intervalMax to set
	 */
	public void setIntervalMax(double intervalMax) {
		this.intervalMax = intervalMax;
	}


	/* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString() {
	
	   // Only part of the state is shown: wCalc, intervalCalc, intervalMin/Max, isDoubleEup,
	   // haveManyPoints and telescope are left out.
	   StringBuffer buffer = new StringBuffer();
	   
	   buffer.append("W: ");
	   buffer.append(W);
	   buffer.append("\n");
	   buffer.append("nu: ");
	   buffer.append(nu);
	   buffer.append("\n");
	   buffer.append("intervalFile: ");
	   buffer.append(intervalFile);
	   buffer.append("\n");

	   buffer.append("FWHM: ");
	   buffer.append(fWHM);
	   buffer.append("\n");
	   buffer.append("SizeSource : ");
	   buffer.append(sizeSource);
	   buffer.append("\n");
	   buffer.append("TaTmbSelect : ");
	   buffer.append(taTmbSelect);
	   buffer.append("\n");
	   
	   
	   buffer.append("lnNuOnGu: ");
	   buffer.append(lnNuOnGu);
	   buffer.append("\n");
	   buffer.append("eup: ");
	   buffer.append(eup);
	   buffer.append("\n");
   	
   	return buffer.toString();
   }
   //-----------------------------------------------------------
   private void writeObject(ObjectOutputStream out) throws IOException {
      // Writes in a fixed order that readObject must mirror field for field. telescope is the only
      // object and may be null.
      out.writeDouble(nu );
      out.writeDouble(W );
      out.writeDouble(wCalc);
      out.writeDouble(eup);
      out.writeDouble(lnNuOnGu);
      out.writeDouble(intervalFile);
      out.writeDouble(intervalCalc);
      out.writeObject(telescope);
      out.writeDouble(sizeSource);
      out.writeBoolean(taTmbSelect);
      out.writeDouble(intervalMin);
      out.writeDouble(intervalMax);
      out.writeDouble(fWHM);
      out.writeBoolean(isDoubleEup);
      out.writeInt(haveManyPoints);
	}

	/**
	 * Reads in writeObject's order. Adding or reordering a field breaks streams written before the
	 * change.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   nu = in.readDouble();
	   W = in.readDouble();
	   wCalc = in.readDouble();
	   eup = in.readDouble();
	   lnNuOnGu = in.readDouble();
      intervalFile = in.readDouble();
	   intervalCalc = in.readDouble();
      telescope = (String) in.readObject();
      sizeSource = in.readDouble();
      taTmbSelect = in.readBoolean();
      intervalMin = in.readDouble();
      intervalMax = in.readDouble();
      fWHM = in.readDouble();
      isDoubleEup = in.readBoolean();
      haveManyPoints = in.readInt();
	}
	
	//--------------------------------------------------------
	
	@Override
	public int hashCode() {
		// Each double is folded from its 64-bit pattern by XOR-ing the high and low halves, using
		// the same fields as equals.
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(this.W);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.eup);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.fWHM);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + this.haveManyPoints;
		temp = Double.doubleToLongBits(this.intervalCalc);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.intervalFile);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.intervalMax);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.intervalMin);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (isDoubleEup ? 1231 : 1237);
		temp = Double.doubleToLongBits(this.lnNuOnGu);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.nu);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.sizeSource);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (taTmbSelect ? 1231 : 1237);
		result = prime * result + ((telescope == null) ? 0 : telescope.hashCode());
		temp = Double.doubleToLongBits(this.wCalc);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PointInformation other = (PointInformation) obj;
		// Comparing bit patterns makes NaN equal NaN and 0.0 differ from -0.0, consistent with
		// hashCode.
		if (Double.doubleToLongBits(this.W) != Double.doubleToLongBits(other.W))
			return false;
		if (Double.doubleToLongBits(this.eup) != Double.doubleToLongBits(other.eup))
			return false;
		if (Double.doubleToLongBits(this.fWHM) != Double.doubleToLongBits(other.fWHM))
			return false;
		if (this.haveManyPoints != other.haveManyPoints)
			return false;
		if (Double.doubleToLongBits(this.intervalCalc) != Double.doubleToLongBits(other.intervalCalc))
			return false;
		if (Double.doubleToLongBits(this.intervalFile) != Double.doubleToLongBits(other.intervalFile))
			return false;
		if (Double.doubleToLongBits(this.intervalMax) != Double.doubleToLongBits(other.intervalMax))
			return false;
		if (Double.doubleToLongBits(this.intervalMin) != Double.doubleToLongBits(other.intervalMin))
			return false;
		if (this.isDoubleEup != other.isDoubleEup)
			return false;
		if (Double.doubleToLongBits(this.lnNuOnGu) != Double.doubleToLongBits(other.lnNuOnGu))
			return false;
		if (Double.doubleToLongBits(this.nu) != Double.doubleToLongBits(other.nu))
			return false;
		if (Double.doubleToLongBits(this.sizeSource) != Double.doubleToLongBits(other.sizeSource))
			return false;
		if (this.taTmbSelect != other.taTmbSelect)
			return false;
		// A null telescope equals only another null telescope.
		if (telescope == null) {
			if (other.telescope != null)
				return false;
		} else if (!telescope.equals(other.telescope))
			return false;
		if (Double.doubleToLongBits(this.wCalc) != Double.doubleToLongBits(other.wCalc))
			return false;
		return true;
	}
	
   
   
   
}
