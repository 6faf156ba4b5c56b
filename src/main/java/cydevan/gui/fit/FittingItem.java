/*
 * Swing panel for one fit component: the constructor matches the module name to a parameter set,
 * builds one ParamItem per parameter and lays each out as a label on the west, an optional check
 * box in the center, and a field plus label on the east. Parameter order is fixed by the builder
 * methods, so the INDICE constants and every array passed to or returned by the value, std-dev and
 * blocked methods index _parameters by position. The on/off button sets the active flag and widget
 * enabling, the clear button asks the owning FittingItemList to delete this item, and a click on
 * an active line item marks or unmarks it as the one whose defaults change, after unmarking every
 * item in that list.
 */
package cydevan.gui.fit;

import cydevan.gui.util.ButtonTitledPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FittingItem extends ButtonTitledPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Positions in _parameters as built by lineGauss and lineVoight: Io first, then xo, then FWHM
	 * (σG for Voigt), with index 3 (σL) present only for Voigt.
	 */
	final static public int INDICE_XO= 1;
	final static public int INDICE_FWHM= 2;
	final static public int INDICE_FWHM2= 3;//pour Voight
	final static public int INDICE_I0 = 0;

	/**
	 * Filled by createPanelComponent: 1 entry for the polynomial, 3 for sine, Gaussian, Lorentzian
	 * and sinc, 4 for Voigt, none for an unmatched name.
	 */
	private LinkedList<ParamItem> _parameters;
	
	/**
	 * False while the on/off button is selected; only setButtonOff changes it.
	 */
	private boolean active = true;
	/**
	 * Setting it through its setter also recolors every parameter field.
	 */
	private boolean changeDefaultValue = false;

	private JPanel _panelEast;
	private JPanel _panelCenter;

	// Panel containing all the information of the parameters
	private JPanel _panelWest;
	
	//name of the Model
	private FitModelEnum model = FitModelEnum.GAUSS;
	
	public FittingItem(String nameModule, FittingItemList modelFitting, FitModelEnum fitModel) {
		this(nameModule, true, modelFitting, fitModel);
	}

	public FittingItem(String nameModule, boolean modeDefect, FittingItemList modelFitting, FitModelEnum fitModel) {
		super(nameModule, modeDefect);
		// Kept for Gaussian, Lorentzian, sinc and Voigt; the polynomial and sine builders
		// overwrite it.
		this.model = fitModel;
		
		super.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The check-all action copies the panel's own checked state onto every parameter
				// box.
				if (event.getActionCommand().equalsIgnoreCase("checkAll")) {
					for (Iterator iter = _parameters.iterator(); iter.hasNext();) {
						ParamItem pi = (ParamItem) iter.next();
						// A polynomial's degree has no box.
						if (pi.getChkBox() != null) {
							pi.getChkBox().setSelected(FittingItem.this.isChecked());
						}
					}
				}
			}
		});

		JPanel panelMid = new JPanel();
		panelMid.setLayout(new BorderLayout());
		_panelWest = new JPanel();
		_panelCenter = new JPanel();
		_panelEast = new JPanel();
		// Created before createPanelComponent, since addParam appends here and adds widgets to all
		// three panels.
		_parameters = new LinkedList<ParamItem>();

		// create the corresponding model
		createPanelComponent(nameModule);

		panelMid.add(_panelWest, BorderLayout.WEST);
		panelMid.add(_panelCenter, BorderLayout.CENTER);
		panelMid.add(_panelEast, BorderLayout.EAST);

		panelMid.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// Baseline items and switched-off items ignore the click.
				if(FitModelEnum.isLine(FittingItem.this.model) && FittingItem.this.isActive() ){
                    // The Io field's color tells whether the item is marked: white means unmarked,
                    // so the click marks it; any other color unmarks it.
                    Color bgn = _parameters.get(0).getTxtField().getBackground(); 
                    Color bg; 
                    // toggle the highlight of the parameter fields
                    if(bgn.equals(Color.WHITE)){ 
                        bg = new Color(211, 211, 255);                                
                    }else{
    	                    bg = Color.WHITE;
    	                }
                    
                    for (Iterator iter = _parameters.iterator(); iter.hasNext();) {
                        ParamItem pi = (ParamItem) iter.next();
                        pi.getTxtField().setBackground(bg);                            
                    }
                    // Clearing the flag on each listed item repaints its fields white, so at most
                    // one item stays marked; the call below then reapplies this item's chosen
                    // color.
                    for (FittingItem fi : modelFitting.getListFittingItem()) {
                        fi.setChangeDefaultValue(false);
                    }
                    
                    // bg is either the Color.WHITE constant itself or a fresh Color, so the
                    // reference test separates the two cases.
                    FittingItem.this.setChangeDefaultValue(bg != Color.WHITE);
                }
			}
		});
		
		super.addSubPanel(panelMid);
		addButtonListener(modelFitting);

	}

	private void addButtonListener(final FittingItemList modelFitting) {
		addButtonClearListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// delete this component
				modelFitting.deleteFittingItem(FittingItem.this);
			}
		});

		addButtonONOFFListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				FittingItem.this.setButtonOff(_buttonONOFF.isSelected());
			}
		});
	}

	/**
	 * b true switches the item off: all its parameter widgets are disabled and active becomes
	 * false; false re-enables them.
	 */
	public void setButtonOff(boolean b){
		_buttonONOFF.setSelected(b);
		// The polynomial's degree is built without a check box, so only field and label are
		// toggled.
		if (this.model.equals(FitModelEnum.POLY)) {
			for (ParamItem parami : _parameters) {
				parami.getTxtField().setEnabled(!b);
				parami.getLabel().setEnabled(!b);
			}
		} else {
			for (ParamItem parami : _parameters) {
				parami.getChkBox().setEnabled(!b);
				parami.getTxtField().setEnabled(!b);
				parami.getLabel().setEnabled(!b);
			}
		}
		this.active = !b;
	}
	/**
	 * Names must match one of these labels ignoring case, double spaces included; any other name
	 * adds no parameters and leaves the panels' layouts unset.
	 */
	private void createPanelComponent(String nameModule) {
		// polynomial baseline
		if (nameModule.equalsIgnoreCase("Baseline :  Polynomial")) {
			baselinePoly();
		} else if (nameModule.equalsIgnoreCase("Baseline :  Sinus")) {
			baselineSin();
		} else if (nameModule.equalsIgnoreCase("Line :  Gaussian")) {
			lineGauss();
		} else if (nameModule.equalsIgnoreCase("Line :  Lorentzian")) {
			lineLaur();
		} else if (nameModule.equalsIgnoreCase("Line :  Voigt Profile")) {
			lineVoight();
		} else if (nameModule.equalsIgnoreCase("Line :  Sinc Profile")) {
			lineSinc();
		}
	}

	

	private void baselinePoly() {
		this.model = FitModelEnum.POLY;
		setLayouts(1);
		addParam("Degree : ", false);
		// The degree is shown as a whole number and starts at 1.
		this._parameters.getLast().getTxtField().setDecimalFormat(new DecimalFormat("0"));
		this._parameters.getLast().getTxtField().setValue(new Long(1));
	}

	private void baselineSin() {
		this.model = FitModelEnum.SIN;
		setLayouts(3);
		addParam("Io : ", true);
		addParam("ω : ", true);
		addParam("φ : ", true);
	}


	private void lineGauss() {
		// details box
		setLayouts(3);
		// created param box from _parameters
		addParam("Io : ", true);
		addParam("xo : ", true);
		addParam("FWHM : ", true);

	}

	/**
	 * Lorentzian and sinc reuse the Gaussian's three parameters; their model comes from the
	 * constructor argument.
	 */
	private void lineLaur() {
		// le laur c le meme que gauss
		lineGauss();
	}

	private void lineSinc() {
		// le sinc c le meme que gauss
		lineGauss();
	}

	/**
	 * The fourth row puts σG at INDICE_FWHM and σL at INDICE_FWHM2.
	 */
	private void lineVoight() {
		// details box
		setLayouts(4);

		// created param box from _parameters
		addParam("Io : ", true);
		addParam("xo : ", true);
		addParam("σG : ", true);
		addParam("σL : ", true);
	}

	/**
	 * Returns the same field as getModel.
	 */
	public FitModelEnum getModelName() {
		return model;
	}

	public LinkedList<ParamItem> getParameters() {
		return _parameters;
	}

	/**
	 * Values come out in list order; a Gaussian yields {Io, xo, FWHM}.
	 */
	public double[] getParametersValues() {
		double[] values = new double[_parameters.size()];
		int cmpt = 0;
		for (Iterator iterator = _parameters.iterator(); iterator.hasNext();) {
			values[cmpt++] = ((ParamItem) iterator.next()).getValue();
		}
		return values;
	}
	public boolean[] getParametersBlocked() {
		boolean[] values = new boolean[_parameters.size()];
		int cmpt = 0;
		for (Iterator iterator = _parameters.iterator(); iterator.hasNext();) {
			values[cmpt++] = ((ParamItem) iterator.next()).isBlocked();
		}
		return values;
	}
	/**
	 * The counter advances past parameters without a box too, so values[i] always belongs to the
	 * i-th parameter and the array needs one entry per parameter.
	 */
	public void setParametersBlocked(boolean[] values) {
		int cmpt = 0;
		for (ParamItem parami : _parameters) {
			if(parami.getChkBox() != null){
				parami.getChkBox().setSelected(values[cmpt]);
			}
			cmpt++;
		}
	}
	/**
	 * Refresh fitting values, oldSigma is stored for Gauss or Lorentz
	 * @param values
	 */
	public void refreshValues(double[] values) {
		int cmpt = 0;
		for (ParamItem parami : _parameters) {
			// Only the third value of a Gaussian or Lorentzian is flagged; for a Gaussian, values
			// {2.0, 10.5, 0.7} flag only 0.7, while sinc and Voigt flag none. values must hold one
			// entry per parameter.
			boolean saveOldSigma = cmpt == INDICE_FWHM && (getModelName() == FitModelEnum.GAUSS || getModelName() == FitModelEnum.LORENTZ);
			parami.refreshValues(values[cmpt], saveOldSigma);
			cmpt++;
		}
	}
	public void setParametersValues(double[] values) {
		int cmpt = 0;
		// An empty array resets every parameter to 0; otherwise one value per parameter is read in
		// list order.
		if(values.length != 0){
			for (ParamItem parami : _parameters) {
				boolean saveOldSigma = cmpt == INDICE_FWHM && (getModelName() == FitModelEnum.GAUSS || getModelName() == FitModelEnum.LORENTZ);
				parami.setValue(values[cmpt], saveOldSigma);
				cmpt++;
			}
		}else{
			for (ParamItem parami : _parameters) {
				boolean saveOldSigma = cmpt == INDICE_FWHM && (getModelName() == FitModelEnum.GAUSS || getModelName() == FitModelEnum.LORENTZ);
				parami.setValue(0, saveOldSigma);
				cmpt++;
			}
		}
	}
	public void setStdDev(double[] values) {
		int cmpt = 0;
		for (ParamItem parami : _parameters) {
			parami.setStdDev(values[cmpt]);
			cmpt++;
		}
	}
	/**
	 * Same loop as setStdDev: values[i] goes to the i-th parameter.
	 */
	public void refreshStdDevValues(double[] values) {
		int cmpt = 0;
		for (ParamItem parami : _parameters) {
			parami.setStdDev(values[cmpt]);
			cmpt++;
		}
	}
	
	/**
	 * Each call adds one west row, an optional center box and two east cells, matching the grid
	 * shapes from setLayouts.
	 */
	private void addParam(String name, boolean withChkBox) {
		_parameters.addLast(new ParamItem(withChkBox, name));

		// Panel WEST
		_panelWest.add(new JLabel(name));
		// Panel CENTER
		if (withChkBox) {
			_panelCenter.add(_parameters.getLast().getChkBox());
		}

		// Panel EAST
		_panelEast.add(_parameters.getLast().getTxtField());

		// Panel EAST
		_panelEast.add(_parameters.getLast().getLabel());
	}

	/**
	 * nbComposant is the row count; the east grid has two columns because addParam puts a text
	 * field and then a label there for each parameter.
	 */
	private void setLayouts(int nbComposant) {
		// Panel WEST
		_panelWest.setLayout(new GridLayout(nbComposant, 1));

		// Panel CENTER
		_panelCenter.setLayout(new GridLayout(nbComposant, 1));

		// Panel EAST
		_panelEast.setLayout(new GridLayout(nbComposant, 2));

	}

	public final boolean isActive() {
		return active;
	}

	public final FitModelEnum getModel() {
		return model;
	}

	
	/**
	 * @return the changeDefaultValue
	 */
	public final boolean isChangeDefaultValue() {
		return this.changeDefaultValue;
	}

	/**
	 * @param changeDefaultValue the changeDefaultValue to set
	 */
	public final void setChangeDefaultValue(boolean changeDefaultValue) {
		this.changeDefaultValue = changeDefaultValue;
		Color bg = null;
		if(changeDefaultValue){
		    // The same lavender as the mouse toggle, which reads the mark back from the Io field's
		    // color.
		    bg = new Color(211, 211, 255);
		    
		}else{
		    bg = Color.WHITE;
		}
		
		for (ParamItem pi : this._parameters) {
            pi.getTxtField().setBackground(bg);                            
        }
	}
	
	
}
