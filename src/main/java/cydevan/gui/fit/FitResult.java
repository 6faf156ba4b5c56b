package cydevan.gui.fit;

import cydevan.common.axes.XAxisCydevan;

import alvolio.ia.numeric.toolbox.fit.AbstractModel;

import java.util.LinkedList;

/**
 *
 *Represent the results of a fit.
 */
public class FitResult {
    
    /**
     * The lists and models are stored as given, not copied, so later changes to them show through
     * the getters.
     */
    private LinkedList<AbstractModel> listComponent; //list of the components of the fit
    private AbstractModel sumModel;             //the sum of the models    
    private XAxisCydevan xAXIS;
    private Double offsetX;
    private final double multX;

     FitResult(LinkedList<AbstractModel> listComponent, AbstractModel sumModel, XAxisCydevan xAXIS, Double offsetX, double multX) {
	super();
	this.listComponent = listComponent;
		this.sumModel = sumModel;
		this.xAXIS = xAXIS;
		this.offsetX = offsetX;
		this.multX = multX;
    }



    /**
     * 
     * @return le nb de fit components
     */
    public int getNbComponents() {
	// A null component list counts as zero components.
	if(this.listComponent == null)
	    return 0;
	else
	    return this.listComponent.size();
    }
    
    /**
     * 
     * @param rangCmpt
     * @return le component qui de rang #cmpt 
     */
    public AbstractModel getComponent(int rangCmpt) {
	// Out-of-range ranks return null instead of throwing. A null list still throws
	// NullPointerException at the size check.
	if (rangCmpt < 0)
	    return null;
	if (rangCmpt >= this.listComponent.size())
	    return null;
	else
	    return this.listComponent.get(rangCmpt);
    }

    public final LinkedList<AbstractModel> getComponents() {
	return this.listComponent;
    }

    public AbstractModel getSumModel() {
	return this.sumModel;
    }

    
    public final XAxisCydevan getxAXIS() {
        return xAXIS;
    }


    
    public final Double getOffsetX() {
        return offsetX;
    }

	public double getMultX() {
		return multX;
	}
    
    
}
