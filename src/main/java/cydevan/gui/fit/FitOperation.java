package cydevan.gui.fit;

import cydevan.common.CommentedSpectrum;
import cydevan.common.Constants;
import cydevan.common.LineDescription;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * Static helpers that build the tab-separated fit and observation log lines and sum a series'
 * intensities over sample ranges.
 */
public class FitOperation {

	private static DecimalFormat deltaFormat;
	private static DecimalFormat veloFormat;
	private static DecimalFormat freqFormat;
	private static DecimalFormat intensityFormat;
	private static DecimalFormat aijFormat;

	static {
		// The decimal separator is forced to '.' so the logs are the same whatever the default
		// locale is.
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator('.');
		deltaFormat = new DecimalFormat("###0.000", decimalFormatSymbols);
		veloFormat = new DecimalFormat("#####0.000", decimalFormatSymbols);
		freqFormat = new DecimalFormat("######0.000", decimalFormatSymbols);
		intensityFormat = new DecimalFormat("##0.0000", decimalFormatSymbols);
		// Scientific notation with up to two mantissa decimals, so 1.2345E-5 prints as "1.23E-5".
		aijFormat = new DecimalFormat("0.##E0", decimalFormatSymbols);

	}

	/**
	 * calcul la zone integrale entre la series les 2 marqueurs
	 */
	public static double computeIntegral(XYSpectrumSeries series, ArrayList<InterValMarkerCydevan> intervalMarkerSeries) {
		if (series == null) {
			return 0.0;
		}
		double integral = 0;
		// Each interval is integrated on its own and the results are added, so overlapping
		// intervals count twice. With no intervals, the whole series is integrated.
		if (intervalMarkerSeries.size() != 0) {
			for (InterValMarkerCydevan inter : intervalMarkerSeries) {
				integral += computeIntegral(series, inter.getStartValueCydevan(), inter.getEndValueCydevan());

			}
		} else {
			integral += computeIntegral(series);
		}
		return integral;
	}

	/**
	 * calcul la zone integrale entre la series les 2 marqueurs les index de min et de max y etant calcules a chaque
	 * fois
	 */
	private static double computeIntegral(XYSpectrumSeries series, double mixMarker, double maxMarker) {
		// If no sample lies in [mixMarker, maxMarker], the integral is 0.
		int marqueurStartIndex = 0;
		int marqueurStopIndex = 0;
		double lowerDataPoint = Double.MAX_VALUE;
		double upperDataPoint = Double.NEGATIVE_INFINITY;
		// First : find marker value and the indices.
		double[] vs = series.getSpectrum().getXData(series.getXAxis());
		for (int i = 0; i < series.getSpectrum().getSize(); i++) {
			double dataPoint = vs[i];
			if (dataPoint >= mixMarker && dataPoint <= maxMarker) {
				// Start goes to the sample with the smallest x in range and stop to the one with
				// the largest. On ties the later index wins.
				if (dataPoint <= lowerDataPoint) {
					marqueurStartIndex = i;
					lowerDataPoint = dataPoint;
				}

				if (dataPoint >= upperDataPoint) {
					marqueurStopIndex = i;
					upperDataPoint = dataPoint;
				}
			}
		}
		if (upperDataPoint == Double.NEGATIVE_INFINITY) {
			return 0.0;
		}
		// On a decreasing axis (velocity) the smallest x has the largest index.
		return computeIntegral(series, Math.min(marqueurStartIndex, marqueurStopIndex),
				Math.max(marqueurStartIndex, marqueurStopIndex));
	}

	/**
	 * @return string : le logFrequency,dv = peakPos
	 * @param series
	 * @param t_frequence
	 * @param intervalMarkerSeries
	 * @param refVlsr
	 */
	public static String getFirstMomentLog(XYSpectrumSeries series, Double t_frequence, ArrayList<InterValMarkerCydevan> intervalMarkerSeries,
			Double refVlsr) {
		// At least one sample must lie inside an interval. Otherwise peakIndex stays -1 and
		// vs[peakIndex] throws ArrayIndexOutOfBoundsException.
		int peakIndex = -1;
		double peakValue = Double.NEGATIVE_INFINITY;
		double[] vs = series.getSpectrum().getXData(series.getXAxis());
		double[] is = series.getSpectrum().getIntensity(series.getXAxis());
		if (intervalMarkerSeries.size() != 0) {
			for (int numeroIntervalle = 0; numeroIntervalle < intervalMarkerSeries.size(); numeroIntervalle++) {
				double mixMarker = intervalMarkerSeries.get(numeroIntervalle).getStartValueCydevan();
				double maxMarker = intervalMarkerSeries.get(numeroIntervalle).getEndValueCydevan();
				for (int i = 0; i < series.getSpectrum().getSize(); i++) {
					// The peak is searched across all intervals together. The strict '>' keeps the
					// first of equal maxima.
					if (is[i] > peakValue && (vs[i] >= mixMarker && vs[i] <= maxMarker)) {
						peakValue = is[i];
						peakIndex = i;
					}
				}
			}
		} else {
			for (int i = 0; i < series.getSpectrum().getSize(); i++) {
				if (is[i] > peakValue) {
					peakIndex = i;
					peakValue = is[i];
				}
			}
		}
		double peakPos = vs[peakIndex];
		// Doppler shift using c in km/s. With t_frequence 100000, peakPos 10 and refVlsr 0, the
		// result is 100000 - 10/299792.458*100000 ≈ 99996.664.
		double frequence = t_frequence - (peakPos - refVlsr) / Constants.LIGHT_VELOCITY * t_frequence;
		double integral = computeIntegral(series, intervalMarkerSeries);
		// Integral divided by peak height. A zero peak gives Infinity or NaN. Columns are
		// frequency, peak position, this ratio, peak, integral, and a width that is always 0.
		double dv2 = integral / peakValue;
		double fwhm = 0;
		String log = freqFormat.format(frequence) + "\t";
		log += veloFormat.format(peakPos) + "\t";
		log += veloFormat.format(dv2) + "\t";
		log += intensityFormat.format(peakValue) + "\t";
		log += intensityFormat.format(integral) + "\t";
		log += intensityFormat.format(fwhm);

		return log;
	}

	/**
	 * @return string : le logFrequency,dv, avec dv = peakPos
	 * @param series
	 * @param fi
	 * @param t_frequence
	 * @param refVlsr
	 */
	public static String getFitLog(XYSpectrumSeries series, FittingItem fi, Double t_frequence, Double refVlsr) {
		String log = "";
		// Parameter order follows FittingItem: 0 is Io, 1 is xo, 2 is the width, and 3 is the
		// second Voigt width.
		double xo = fi.getParameters().get(FittingItem.INDICE_XO).getValue();
		double xoErr = fi.getParameters().get(FittingItem.INDICE_XO).getStdDev();
		double frequence = t_frequence - (xo - refVlsr) / Constants.LIGHT_VELOCITY * t_frequence;
		// Linear error propagation. With frequence 100000 and xoErr 0.3, the error is
		// 100000*0.3/299792.458 ≈ 0.100.
		double frequenceErr = frequence * xoErr / Constants.LIGHT_VELOCITY;
		log += freqFormat.format(frequence) + "\t";
		log += deltaFormat.format(frequenceErr) + "\t";
		log += veloFormat.format(xo) + "\t";
		log += deltaFormat.format(xoErr) + "\t";
		// FWHM et tdv
		ParamItem fwhm = fi.getParameters().get(FittingItem.INDICE_FWHM);
		FitModelEnum modelName = fi.getModelName();
		// Two width value/error pairs are always written, so the column count stays fixed. Gauss
		// and Sinc fill the first pair, Lorentz the second, Voigt both, and other models write
		// zeros.
		if (modelName.equals(FitModelEnum.GAUSS) || modelName.equals(FitModelEnum.SINC)) {
			log += veloFormat.format(fwhm.getValue()) + "\t";
			log += veloFormat.format(fwhm.getStdDev()) + "\t";
			log += "0.0\t0.0\t";
		} else if (modelName.equals(FitModelEnum.LORENTZ)) {
			log += "0.0\t0.0\t";
			log += veloFormat.format(fwhm.getValue()) + "\t";
			log += veloFormat.format(fwhm.getStdDev()) + "\t";
		} else if (modelName.equals(FitModelEnum.VOIGT)) {
			ParamItem fwhm2 = fi.getParameters().get(FittingItem.INDICE_FWHM2);
			log += veloFormat.format(fwhm.getValue()) + "\t";
			log += veloFormat.format(fwhm.getStdDev()) + "\t";
			log += veloFormat.format(fwhm2.getValue()) + "\t";
			log += veloFormat.format(fwhm2.getStdDev()) + "\t";
		} else {
			log += "0.0\t0.0\t0.0\t0.0\t";
		}
		// Intensity
		log += intensityFormat.format(fi.getParameters().get(FittingItem.INDICE_I0).getValue()) + "\t";
		log += intensityFormat.format(fi.getParameters().get(FittingItem.INDICE_I0).getStdDev()) + "\t";
		// Integral
		series.getSpectrum().setFreqRef(t_frequence);
		series.getSpectrum().setVlsr(refVlsr);
		// Integrates the whole series, not just the marked intervals.
		double integral = computeIntegral(series);
		double integralErr = 0;
		log += veloFormat.format(integral) + "\t";
		log += veloFormat.format(integralErr);

		return log;
	}

	/**
	 * calcul la zone integrale de series
	 */
	public static double computeIntegral(XYSpectrumSeries series) {

		// For an empty spectrum maxIndex is -1, no sample is summed, and the result is 0.
		return computeIntegral(series, 0, series.getSpectrum().getSize() - 1);

	}

	/**
	 * calcul la zone integrale entre la series les 2 index
	 */
	private static double computeIntegral(XYSpectrumSeries series, int mixIndex, int maxIndex) {
		double result = 0.0;
		CommentedSpectrum spec = series.getSpectrum();
		double[] is = spec.getIntensity(series.getXAxis());
		double[] ds = spec.getDelta(series.getXAxis());
		// Rectangle sum over both end indices inclusive. The absolute delta keeps decreasing axes
		// positive: intensities 1, 2, 3 with delta -0.5 give 3.0. When maxIndex < mixIndex the sum
		// is 0.
		int sampleNumber = maxIndex - mixIndex + 1;
		for (int i = 0; i < sampleNumber; i++) {
			result += is[mixIndex + i] * Math.abs(ds[mixIndex + i]);
		}
		return result;

	}

	/**
	 * @param currentSourceIndex
	 * @param line
	 * @return species, frequency, Eup and Aij of the line, tab separated
	 */
	public static String getDatabaseSpecif(int currentSourceIndex, LineDescription line) {
		// Columns are species followed by its quantum-number text, frequency, Eup and Aij.
		String out = "";
		// Species
		out += line.getMolName() + MoleculeDescriptionDB.constitueLine(line.getQuanticN());
		// Frequency
		out += "\t" + freqFormat.format(line.getObsFrequency());

		// Eup,K
		out += "\t" + intensityFormat.format(line.getEUpK());
		// Aij
		out += "\t" + aijFormat.format(line.getAij());
		return out;
	}

	/**
	 * @param intervalMarkerSeries
	 * @param sourName
	 * @param series
	 * @param observatoire
	 * @return the observation log line, tab separated
	 */
	public static String getObservationSpecificsLog(ArrayList<InterValMarkerCydevan> intervalMarkerSeries, String sourName, XYSpectrumSeries series,
			Double observatoire) {
		double dv = computeDvObservation(intervalMarkerSeries, series);

		// If zif is NaN, use 0.0
		if (observatoire.equals(Double.NaN)) {
			observatoire = 0.0;
		}

		String log = intensityFormat.format(observatoire * 1000 /* zif */) + "\t";
		log += veloFormat.format(dv) + "\t";
		log += "0.0" + "\t";
		log += sourName;
		return log;
	}

	/**
	 * @param intervalMarkerSeries
	 * @param series
	 * @return the absolute delta at the first point inside the intervals
	 */
	private static double computeDvObservation(ArrayList<InterValMarkerCydevan> intervalMarkerSeries, XYSpectrumSeries series) {

		// Returns |delta| of the first sample that falls inside an interval, taking intervals in
		// list order. Returns |ds[0]| when there are no intervals and 0 when no sample matches.
		double[] ds = series.getSpectrum().getDelta(series.getXAxis());
		if (intervalMarkerSeries.size() == 0)
			return Math.abs((ds[0]));

		for (int numeroIntervalle = 0; numeroIntervalle < intervalMarkerSeries.size(); numeroIntervalle++) {
			double mixMarker = intervalMarkerSeries.get(numeroIntervalle).getStartValueCydevan();
			double maxMarker = intervalMarkerSeries.get(numeroIntervalle).getEndValueCydevan();
			double[] vs = series.getSpectrum().getXData(series.getXAxis());
			for (int i = 0; i < series.getSpectrum().getSize(); i++) {
				if (vs[i] >= mixMarker && vs[i] <= maxMarker) {
					return Math.abs((ds[i]));
				}
			}
		}
		return 0;
	}
}
