/*
 * Turns each measured point into rotational-diagram points. It may correct W and its interval for
 * the telescope, then asks the database for the molecule's lines in a window around the point's
 * frequency whose width comes from the fit's FWHM. From those lines it works out Eup and the
 * logarithmic intensity with lower and upper bounds. A single line updates the given point in
 * place; several lines are grouped by Eup within 1.0 of the first line, and lines at other Eups
 * become extra points split between a simple list and a many list. The per-point values live in
 * fields that the helpers read and rescale, so the helpers must run in the order buildPoint calls
 * them, and cancel records whether a dialog, an interruption or an error stopped the run.
 */
package cydevan.cassisd.model;

import cydevan.common.PointInformation;
import cydevan.common.ProgressDialogConstants;
import cydevan.common.RotationNewFormatPointInformation;
import cydevan.common.TelescopeDescriptionRD;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.PanelFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.log4j.Logger;

public class RotDiagramModel {

	private static Logger logger = Logger.getLogger(RotDiagramModel.class);

	/**
	 * Constant factor, computed once, applied inside the logarithm by computeMolecule and
	 * setCurrentMoleculeValues; the single-line path in updateCurrentMolecule calls
	 * Formula.calcLnNuOnGu instead and does not use it.
	 */
	private final static double CSTE_ROT_DIAGRAM = 3.4698922526153217E-15
			/ (6.626205E-27 * (Math.pow(2.99792458E10, 3)));

	/** Molecule Object **/
	private MoleculeDescriptionDB _molecule;

	/** Flag if all is cancel **/
	private boolean cancel;

	/** Flag if the point is cancel **/
	private boolean pointCancel;

	/** The interval bounds and the FWHM **/
	private double _WminCurrent, _WmaxCurrent, _FWHMCurrent;

	/** Current frequency **/
	private double nuCurrent;

	/** Current W and interval **/
	private double _WCurrent, intervalCurrent;

	/**
	 * When true, computeResultFinal skips the different-Eup warning dialog and keeps the points as
	 * if the user had answered Yes.
	 */
	private boolean nonMessage = false;

	/**
	 * Default constructor
	 */
	public RotDiagramModel() {
		cancel = false;
	}
	
	/**
	 * Constructor choosing whether the warning message is suppressed
	 */
	public RotDiagramModel(boolean nonMessage) {
		this();
		this.nonMessage = nonMessage;
	}

	/**
	 * Access the database and return the list of points to display the rotational diagrams
	 * 
	 * @param pointInformations
	 * @param idMol
	 * @param sizeSource
	 * @param isCheckTaTmbSelect
	 * @param telescopes
	 * @param allEup
	 * @return two lists: simplePoint[0] and manyPoints[1]
	 */
	public ArrayList<ArrayList<PointInformation>> buildPoint(ArrayList<PointInformation> pointInformations, int idMol,
			double sizeSource, boolean isCheckTaTmbSelect, ArrayList<TelescopeDescriptionRD> telescopes,
			boolean allEup) {
		// The result is null when the worker is interrupted, when a point has no FWHM, or when any
		// exception is thrown; otherwise computeResultFinal builds it, and it is an empty list if
		// the user declines the different-Eup warning.
		ArrayList<PointInformation> simplePoints = new ArrayList<PointInformation>();
		ArrayList<PointInformation> manyPoints = new ArrayList<PointInformation>();
		double dSize = 0;

		DataBaseConnection connection = AccessDataBase.getDataBaseConnection();
		_molecule = connection.getMoleculeDescriptionDB(new SimpleMoleculeDescriptionDB(idMol, null));

		// eups collects, once each, the frequency divided by 1000 of every point that has lines at
		// different Eups; computeResultFinal lists them in its warning.
		cancel = false;
		ArrayList<Double> eups = new ArrayList<Double>();
		try {
			for (int i = 0; i < pointInformations.size(); i++) {
				if (ProgressDialogConstants.workerInterrupted) {
					cancel = true;
					return null;
				}
				// Reset for each point so that a Yes from showConfirmDialog skips only the point
				// it was asked about.
				pointCancel = false;
				PointInformation pointInfo = pointInformations.get(i);

				// Reloaded on every pass because updateCurrentMolecule and updateAllGoodMolecule
				// rescale nuCurrent and _WCurrent in place.
				nuCurrent = pointInfo.getNu();
				_WCurrent = pointInfo.getW();
				intervalCurrent = pointInfo.getIntervalFile();

				pointInfo.setTaTmbSelect(isCheckTaTmbSelect);

				// telescopes is read with the same index as pointInformations, so when it is
				// non-empty it needs at least as many entries. A false return (the user chose No)
				// ends the loop, but the points gathered so far still go to computeResultFinal.
				if (telescopes.size() != 0) {
					dSize = telescopes.get(i).getTelescopeDiameter();
					if (!updateWandIntervalByTelescope(isCheckTaTmbSelect, nuCurrent, telescopes.get(i))) {
						break;
					}
				}
				// Runs after the telescope correction because computeDeltaNu derives _WminCurrent
				// and _WmaxCurrent from the corrected W and interval. A NaN means the point has no
				// FWHM.
				double deltaNu = computeDeltaNu(nuCurrent, pointInfo);
				if (Double.isNaN(deltaNu)) {
					return null;
				}

				pointInfo.setSizeSource(sizeSource);

				double nuMin = nuCurrent - deltaNu;
				double nuMax = nuCurrent + deltaNu;

				List<LineDescriptionDB> lines = connection.getLineDescriptionDB(_molecule, nuMin, nuMax);

				int size = lines.size();
				// A point with no lines is skipped. If pointCancel is set, checkNbRows returns
				// true without a message, and neither branch below runs for the empty list.
				if (!checkNbRows(nuCurrent, size)) {
					continue;
				}
				// pointCancel is true here only when the user agreed to skip this point's
				// telescope mismatch, so such a point adds nothing.
				if (size == 1 && !pointCancel && !cancel) {
					LineDescriptionDB line = lines.get(0);
					simplePoints.add(updateCurrentMolecule(line, sizeSource, dSize, pointInfo));
				} else if (size > 1 && !pointCancel && !cancel) {
					updateAllGoodMolecule(lines, sizeSource, simplePoints, manyPoints, eups, dSize, pointInfo);
				}
			}

		} catch (Exception e) {
			logger.error("Error during Rotational Diagram traitment", e);
			cancel = true;
			return null;
		}
		return computeResultFinal(simplePoints, manyPoints, eups, allEup);
	}

	/**
	 * Update all good molecule
	 * 
	 * @param lineFinals
	 * @param sizeSource
	 * @param simplePointInfos
	 * @param manyPointInfos
	 * @param eupInter
	 * @param dSize
	 * @param pointInfo
	 */
	private void updateAllGoodMolecule(List<LineDescriptionDB> lineFinals, double sizeSource,
			ArrayList<PointInformation> simplePointInfos, ArrayList<PointInformation> manyPointInfos,
			ArrayList<Double> eupInter, double dSize, PointInformation pointInfo) {
		PointInformation pointInfoNew = null;
		boolean isCheckTaTmbSelect = pointInfo.getTaTmbSelect();

		// Brings W to the same scale as _WminCurrent and _WmaxCurrent, which computeDeltaNu
		// already multiplied by 100000, before they are passed to Formula together.
		_WCurrent = 100000 * _WCurrent;
		double eupBase = 0;

		ArrayList<Double> eupFinals = new ArrayList<Double>();
		ArrayList<Double> eups = new ArrayList<Double>();
		ArrayList<Double> aints = new ArrayList<Double>();
		ArrayList<String> moleNames = new ArrayList<String>();
		ArrayList<Double> igus = new ArrayList<Double>();

		// One-element arrays let findGoodEups hand back two sums besides its return value: the
		// Aij·gu sum of lines near the base Eup and the sum for lines farther away.
		double[] sumAigu = new double[1];
		sumAigu[0] = 0;
		double[] sumAiguMult = new double[1];
		sumAiguMult[0] = 0;
		// Must run before nuCurrent is scaled by 1E6 below, because it computes Eup and the
		// warning frequency from the unscaled value. The eupBase argument is 0, and the result
		// comes back only through the return value.
		Double eupFinal = findGoodEups(lineFinals, eupInter, eupBase, eups, aints, moleNames, igus, sumAigu, sumAiguMult);
		eupBase = eupFinal;
		double sumAiguBase = sumAigu[0];
		double sumAiguMultiple = sumAiguMult[0];

		// scale the current frequency for the formulas
		nuCurrent = nuCurrent * 1E6;

		replaceEupInterByEupFinal(eupFinals, eups, aints, moleNames, igus, eupFinal);
		boolean isDoubleEup = false;

		boolean isSimplePoint = true;
		int nbEupsMult = 0;
		PointInformation pointInfoSimple = null;

		// Only entries whose Eup differs from the averaged base get their own point; entries
		// merged into the base were set to exactly eupBase by replaceEupInterByEupFinal and are
		// passed over.
		for (int i = 0; i < eupFinals.size(); i++) {
			double aij = aints.get(i);
			double igu = igus.get(i);
			double eupFinalNow = eupFinals.get(i);
			if (eupFinalNow != eupBase) {
				isDoubleEup = true;
				pointInfoNew = computeMolecule(sizeSource, dSize, pointInfo, isCheckTaTmbSelect, moleNames,
						sumAiguMultiple, isDoubleEup, i, aij, igu, eupFinalNow);

				// Example: with base 10.2 and other Eups 25.0 and 4.0, the 25.0 point goes to the
				// many list, while 4.0, the lowest value in eupFinals, becomes the simple point
				// instead of the base. A lower Eup that is not the lowest also goes to the many
				// list.
				if (eupFinalNow > eupBase || (eupFinalNow < eupBase && !isLowValue(eupFinals, eupFinalNow))) {
					manyPointInfos.add(pointInfoNew);
					nbEupsMult++;
				} else {
					isSimplePoint = false;
					pointInfoSimple = pointInfoNew;
				}
			}
		}
		// The base point reuses the caller's PointInformation and takes Aij and gu from the first
		// line, with the Aij·gu sum of the lines merged into the base.
		PointInformation pointInfoOld = setCurrentMoleculeValues(sizeSource, aints.get(0), igus.get(0), nuCurrent,
				_WCurrent, _WminCurrent, _WmaxCurrent, eupBase, sumAiguBase, intervalCurrent, dSize, pointInfo,
				isDoubleEup);

		// When the lowest Eup takes the simple slot, its count includes the displaced base point
		// (nbEupsMult + 1), and the base point moves to the many list with a count of 0.
		if (!isSimplePoint) {
			pointInfoSimple.setManyPoints(nbEupsMult + 1);
			simplePointInfos.add(pointInfoSimple);
			pointInfoOld.setManyPoints(0);
			manyPointInfos.add(pointInfoOld);
		} else {
			pointInfoOld.setManyPoints(nbEupsMult);
			simplePointInfos.add(pointInfoOld);
		}
	}

	/**
	 * Compute Molecule
	 * 
	 * @param sizeSource
	 * @param dSize
	 * @param pointInfo
	 * @param isCheckTaTmbSelect
	 * @param moleNames
	 * @param sumAiguMultiple
	 * @param isDoubleEup
	 * @param i
	 * @param aij
	 * @param igu
	 * @param eupFinalNow
	 */
	private PointInformation computeMolecule(double sizeSource, double dSize, PointInformation pointInfo,
			boolean isCheckTaTmbSelect, ArrayList<String> moleNames, double sumAiguMultiple, boolean isDoubleEup,
			int i, double aij, double igu, double eupFinalNow) {
		PointInformation pointInfoNew;
		double nuMax;
		double nuMin;
		double nuIgu;
		// All three logarithms share sumAiguMultiple, the sum over every line away from the base
		// Eup. The new point stores W and frequency divided back by 100000 and 1E6 so that they
		// match the input's scale.
		nuMin = Math.log(
				CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nuCurrent, _WminCurrent, aij, igu, sumAiguMultiple, sizeSource, dSize));
		nuMax = Math.log(
				CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nuCurrent, _WmaxCurrent, aij, igu, sumAiguMultiple, sizeSource, dSize));
		nuIgu = Math.log(
				CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nuCurrent, _WCurrent, aij, igu, sumAiguMultiple, sizeSource, dSize));
		if (pointInfo instanceof RotationNewFormatPointInformation) {
			pointInfoNew = new RotationNewFormatPointInformation(_WCurrent / 100000.0, nuCurrent / 1E6,
					intervalCurrent, "", _FWHMCurrent, sizeSource, isCheckTaTmbSelect, isDoubleEup,
					moleNames.get(i), aij);
		} else {
			pointInfoNew = new PointInformation(_WCurrent / 100000.0, nuCurrent / 1E6, intervalCurrent, "",
					_FWHMCurrent, sizeSource, isCheckTaTmbSelect, isDoubleEup);
		}

		pointInfoNew.setEup(eupFinalNow);
		pointInfoNew.setLnNuOnGu(nuIgu);
		pointInfoNew.setIntervalMin(nuMin);
		pointInfoNew.setIntervalMax(nuMax);
		return pointInfoNew;
	}

	/**
	 * Replace Eup intermediate value from eup final value
	 * 
	 * @param eupFinals
	 * @param eups
	 * @param aints
	 * @param moleNames
	 * @param igus
	 * @param eupFinal
	 */
	private void replaceEupInterByEupFinal(ArrayList<Double> eupFinals, ArrayList<Double> eups,
			ArrayList<Double> aints, ArrayList<String> moleNames, ArrayList<Double> igus, double eupFinal) {
		// eupFinals stays parallel to aints, igus and moleNames. The first entry and entries within
		// 1.0 of eupFinal take eupFinal, and farther values are kept only once: the line of a
		// repeated far value, at index eupFinals.size() of the other lists, is removed from them.
		for (int i = 0; i < eups.size(); i++) {
			// Example: eups [10.0, 10.4, 25.0, 25.0] with eupFinal 10.2 gives eupFinals [10.2,
			// 10.2, 25.0]; the second 25.0 removes index 3 from aints, igus and moleNames, leaving
			// all four lists of size 3.
			if (i == 0) {
				eupFinals.add(Double.valueOf(eupFinal));
			} else {
				if (Math.abs(eups.get(i).doubleValue() - eupFinal) > 1.0) {
					if (!eupFinals.contains(eups.get(i))) {
						eupFinals.add(eups.get(i));
					} else {
						aints.remove(eupFinals.size());
						igus.remove(eupFinals.size());
						moleNames.remove(eupFinals.size());
					}
				} else if (Math.abs(eups.get(i).doubleValue() - eupFinal) <= 1.0) {
					eupFinals.add(eupFinal);
				}
			}
		}
	}

	/**
	 * Find good Eups with min or max and return eup final
	 * 
	 * @param lineFinals
	 * @param eupInter
	 * @param eupFinal
	 * @param eups
	 * @param aints
	 * @param moleNames
	 * @param igus
	 * @param sumAigu
	 * @param sumAiguMult
	 */
	private Double findGoodEups(List<LineDescriptionDB> lineFinals, ArrayList<Double> eupInter, Double eupFinal,
			ArrayList<Double> eups, ArrayList<Double> aints, ArrayList<String> moleNames, ArrayList<Double> igus,
			double[] sumAigu, double[] sumAiguMult) {
		double eupBase = 0;
		// Counts the lines averaged into the base Eup, starting with the base line itself.
		int nbEUpIgal = 1;

		for (int i = 0; i < lineFinals.size(); i++) {
			if (cancel) {
				break;
			}
			LineDescriptionDB lineFinal = lineFinals.get(i);
			double eup, eJ;
			double aij = lineFinal.getAint();
			aints.add(Double.valueOf(aij));
			double igu = lineFinal.getIgu();
			igus.add(Double.valueOf(igu));
			double elow = lineFinal.getElow();
			String quanticNumbers = lineFinal.getQuanticNumbers();
			moleNames.add(_molecule.getName() + MoleculeDescriptionDB.constitueLine(quanticNumbers));
			double elowJ = Formula.calcELowJ(elow, 0.0);
			eJ = Formula.calcEUpJ(elowJ, nuCurrent);
			eup = Formula.calcEUpk(eJ);
			eups.add(Double.valueOf(eup));
			// The first line with a non-zero Eup fixes the base and restarts both eupFinal and the
			// base Aij·gu sum. While eupBase is still 0, every line takes this branch.
			if (eupBase == 0) {
				eupBase = eup;
				eup = eupBase;
				eupFinal = eup;
				sumAigu[0] = aij * igu;
			} else if (Math.abs(eup - eupBase) > 1.0) {
				sumAiguMult[0] += aij * igu;
				// Stored in the unit the warning later labels GHz, and added only once per
				// frequency even if several lines lie far from the base.
				if (!eupInter.contains(Double.valueOf(nuCurrent / 1000.0))) {
					eupInter.add(Double.valueOf(nuCurrent / 1000.0));
				}
			} else if (Math.abs(eup - eupBase) <= 1.0) {
				nbEUpIgal++;
				eupFinal += eup;
				sumAigu[0] += aij * igu;
			}
		}
		// Example: Eups 10.0, 10.4 and 25.0 give base 10.0, the sum 20.4 over 2 lines, and a
		// result of 10.2; the 25.0 line counts only toward sumAiguMult.
		eupFinal /= nbEUpIgal;
		return eupFinal;
	}

	/**
	 * Update current molecule
	 * 
	 * @param lineFinal
	 * @param sizeSource
	 * @param dSize
	 * @param pointInfo
	 */
	private PointInformation updateCurrentMolecule(LineDescriptionDB lineFinal, double sizeSource, Double dSize,
			PointInformation pointInfo) {
		String quanticNumbers = "";
		double nuMin, nuMax, nuIgu;
		nuMax = nuMin = nuIgu = 0;

		double eup, eJ;
		double aij = lineFinal.getAint();

		double igu = lineFinal.getIgu();

		double elow = lineFinal.getElow();
		double elowJ = Formula.calcELowJ(elow, 0.0);

		eJ = Formula.calcEUpJ(elowJ, nuCurrent);

		eup = Formula.calcEUpk(eJ);

		quanticNumbers = lineFinal.getQuanticNumbers();

		// Eup is computed above from the unscaled frequency; from here on nuCurrent and _WCurrent
		// are on the scale Formula expects for the intensity values.
		nuCurrent = nuCurrent * 1E6;

		_WCurrent = 100000 * _WCurrent;

		nuMin = Formula.calcLnNuOnGu(nuCurrent, _WminCurrent, aij, igu, sizeSource, dSize);
		nuMax = Formula.calcLnNuOnGu(nuCurrent, _WmaxCurrent, aij, igu, sizeSource, dSize);
		nuIgu = Formula.calcLnNuOnGu(nuCurrent, _WCurrent, aij, igu, sizeSource, dSize);
		
		// The input point is updated and returned as the same object, so the caller's list entry
		// and simplePoints hold one shared instance.
		pointInfo.setWCalc(_WCurrent);
		pointInfo.setIntervalCalc(intervalCurrent);
		pointInfo.setEup(eup);
		pointInfo.setLnNuOnGu(nuIgu);
		pointInfo.setIntervalMin(nuMin);
		pointInfo.setIntervalMax(nuMax);
		if (pointInfo instanceof RotationNewFormatPointInformation) {
			((RotationNewFormatPointInformation) pointInfo).setMoleNameQuantique(_molecule.getName()
					+ MoleculeDescriptionDB.constitueLine(quanticNumbers));
			((RotationNewFormatPointInformation) pointInfo).setAij(aij);
		}
		
		return pointInfo;
	}

	/**
	 * Show Information if row doesn't exist
	 * 
	 * @param nu
	 * @param rows
	 */
	private boolean checkNbRows(double nu, int rows) {
		// Reports a missing frequency, naming the molecule tag, both in a dialog and on standard
		// error; a false return makes buildPoint skip the point.
		if (rows == 0 && !pointCancel) {
				JOptionPane.showMessageDialog(
						null, "Frequency = " + nu + " doesn't exist in the database for "
								+ _molecule.getTag(), "Frequency Error", JOptionPane.ERROR_MESSAGE);
			System.err.println("Error when nu = " + nu);
			return false;
		}
		return true;
	}

	/**
	 * Compute deltaNu
	 * 
	 * @param nu
	 * @param pointInfo
	 */
	private double computeDeltaNu(double nu, PointInformation pointInfo) {

		// Sets the bound fields before the FWHM check, so they are updated even when this method
		// returns NaN.
		_WminCurrent = (_WCurrent - intervalCurrent) * 100000;
		_WmaxCurrent = (_WCurrent + intervalCurrent) * 100000;

		// FWHM value of the fit
		_FWHMCurrent = pointInfo.getFWHM();
		// if there isn't FWHM value
		if (_FWHMCurrent == 0) {
			// A zero FWHM stops the whole run: cancel is set and buildPoint returns null.
			cancel = true;
			JOptionPane.showMessageDialog(null,
					"Imposible to display the spectrum,\n" + "this fit has not been performed ",
					"", JOptionPane.ERROR_MESSAGE);
			return Double.NaN;
		}
		return Formula.calcDeltaNu(_FWHMCurrent, nu);
	}

	/**
	 * Update W and interval by telescope.
	 * 
	 * @param isCheckTaTmbSelect
	 * @param nu
	 * @param telescope
	 */
	private boolean updateWandIntervalByTelescope(boolean isCheckTaTmbSelect, double nu,
			TelescopeDescriptionRD telescope) {
		// Both bounds are strict, so a frequency exactly equal to the minimum or maximum is
		// neither corrected nor questioned and returns true. Without the Ta/Tmb option nothing
		// changes.
		if (isCheckTaTmbSelect && nu < telescope.getMaxFreq() && nu > telescope.getMinFreq()) {
			ArrayList<Double> value = Formula.calcTaTmb(nu, _WCurrent, intervalCurrent,
					telescope.getFrequencyList(), telescope.getEffValueList());
			_WCurrent = (value.get(0)).doubleValue();
			intervalCurrent = (value.get(1)).doubleValue();
			pointCancel = false;
		} else if (isCheckTaTmbSelect && (nu > telescope.getMaxFreq() || nu < telescope.getMinFreq())) {
			return showConfirmDialog(nu);
		}
		return true;
	}
	
	/**
	 * Show information Dialog
	 * @param nu
	 */
	private boolean showConfirmDialog(double nu) {
		String[] options = { "Yes", "No" };
		int response = JOptionPane.showOptionDialog(null,
				"Some lines are observed by a telescope which cannot observe at the frequency " + nu
						+ ".\n" + "Would you like to continue?",
				"Telescope and Frequency Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
				options, options[0]);

		// Yes marks the point as skipped and returns true so the loop goes on. No, or closing the
		// dialog, sets cancel and returns false, since pointCancel was reset at the start of the
		// point.
		if (response == JOptionPane.YES_OPTION) {
			pointCancel = true;
		} else {
			cancel = true;
		}
		return pointCancel;
	}

	/**
	 * Compute Result final with warning message
	 * @param pointInfosSimple
	 * @param pointInfosMany
	 * @param eupInter
	 * @param allEup
	 */
	private ArrayList<ArrayList<PointInformation>> computeResultFinal(ArrayList<PointInformation> pointInfosSimple,
			ArrayList<PointInformation> pointInfosMany, ArrayList<Double> eupInter, boolean allEup) {
		ArrayList<ArrayList<PointInformation>> pointInfosLists = new ArrayList<ArrayList<PointInformation>>();
		// With no different-Eup frequencies, both lists are returned without asking.
		if (eupInter.size() > 0) {
			int value = Integer.MIN_VALUE;
			// The dialog appears only when messages are allowed and allEup is set; otherwise value
			// 0, which is JOptionPane.YES_OPTION, keeps the points.
			if (!nonMessage && allEup) {
			    DecimalFormat df = new DecimalFormat("#.######");
				StringBuffer contentError = new StringBuffer();
				for (int i = 0; i < eupInter.size(); i++) {
					contentError.append(df.format(eupInter.get(i)));
					contentError.append(" GHz\n");
				}
				String msg = "WARNING!\nFrequencies :\n" + contentError.toString() +
						"There are transitions at different Eup!\nWould you like to continue?";

	            final JOptionPane optionPane = new JOptionPane(msg,
	                    JOptionPane.ERROR_MESSAGE,
	                    JOptionPane.YES_NO_OPTION );
	
	            // Create a new dialog with a scroll
	            final JDialog dialog = new JDialog(PanelFrame.getInstance(),
	                                             "Warning",
	                                             true);
	            dialog.setContentPane(new JScrollPane( optionPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ));
	            // Disposing the dialog when the option pane's value changes is what ends the modal
	            // wait below once a button is pressed.
	            optionPane.addPropertyChangeListener(new PropertyChangeListener() {
	                public void propertyChange(PropertyChangeEvent e) {
	                    String prop = e.getPropertyName();
	                    if (dialog.isVisible() 
	                     && (e.getSource() == optionPane)
	                     && (prop.equals( JOptionPane.VALUE_PROPERTY ))) {
	                        dialog.dispose();
	                    }
	                }
	            });
	            dialog.pack();
	            // Blocks until the modal dialog is disposed, so optionPane.getValue() below reads
	            // the final choice.
	            dialog.setVisible(true);

	            // closing the dialog without choosing leaves no Integer value: treat it as "No"
	            Object selected = optionPane.getValue();
	            value = selected instanceof Integer ? ((Integer) selected).intValue() : JOptionPane.NO_OPTION;
			} else {
				value = 0;
			}

			// No sets cancel and returns the empty list; Yes clears cancel and returns both lists.
			if (value == JOptionPane.NO_OPTION) {
				cancel = true;
			} else if (value == JOptionPane.YES_OPTION) {
				cancel = false;
				pointInfosLists.add(pointInfosSimple);
				pointInfosLists.add(pointInfosMany);
			}
		} else {
			pointInfosLists.add(pointInfosSimple);
			pointInfosLists.add(pointInfosMany);
		}
		return pointInfosLists;
	}

	/**
	 * Set by Current the molecule values
	 * @param sizeSource
	 * @param aij
	 * @param igu
	 * @param nu
	 * @param wCurrent
	 * @param wMin
	 * @param wMax
	 * @param eupFinal
	 * @param sumAiguBase
	 * @param intervalCurrent
	 * @param dSize
	 * @param pointInfo
	 * @param isDoubleEup
	 */
	private PointInformation setCurrentMoleculeValues(double sizeSource, double aij, double igu,
			double nu, double wCurrent, double wMin, double wMax, double eupFinal,
			double sumAiguBase, double intervalCurrent, double dSize, PointInformation pointInfo, boolean isDoubleEup) {
		
        double nuMin, nuMax, nuIgu;
        nuMax = nuMin = nuIgu = 0;


		// Same formula as computeMolecule but with the base point's sum of Aij·gu; the bounds use
		// wMin and wMax, which must share wCurrent's scale.
		nuMin = Math.log(CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nu, wMin, aij, igu,
				sumAiguBase, sizeSource, dSize));
		nuMax = Math.log(CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nu, wMax, aij, igu,
				sumAiguBase, sizeSource, dSize));
		nuIgu = Math.log(CSTE_ROT_DIAGRAM * Formula.calcNuOnGu(nu, wCurrent, aij, igu,
				sumAiguBase, sizeSource, dSize));
		
		// Current molecule
		pointInfo.setWCalc(wCurrent);
		pointInfo.setIntervalCalc(intervalCurrent);
		pointInfo.setEup(eupFinal);
		pointInfo.setLnNuOnGu(nuIgu);
		pointInfo.setIntervalMin(nuMin);
		pointInfo.setIntervalMax(nuMax);
		pointInfo.setIsDoubleEup(isDoubleEup);
		
		return pointInfo;
	}

	/** Cancel **/
	public boolean getCancel() {
		return this.cancel;
	}

	/**
	 * True when no element is smaller than value, including for an empty list; equal values do not
	 * make it false.
	 */
	public boolean isLowValue(ArrayList<Double> values, double value) {
		double lowValue = value;
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i).doubleValue() < lowValue) {
				lowValue = values.get(i).doubleValue();
			}
		}
		return lowValue == value;
	}
}
