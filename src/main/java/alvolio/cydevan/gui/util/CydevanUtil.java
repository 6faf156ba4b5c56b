/*
 * Converts spectra between the HIPE dataset types and CYDEVAN spectra. convertSpectrumToCydevan
 * dispatches on the input type to the 1d or 2d converter. Each converter reads wave and flux
 * channel by channel, converts x values to MHz through an axis chosen from the wave unit, and
 * passes the arrays to buildCydevanSpectrum, which sets the title, telescope, y axis and a link to
 * the source dataset. The reverse direction builds a Spectrum1d from a CYDEVAN spectrum's original
 * x axis and y values.
 */
package alvolio.cydevan.gui.util;

import cydevan.common.CydevanModel;
import cydevan.common.CydevanSpectrum;
import cydevan.common.CommentedSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.util.UNIT;

import alvolio.hifi.pipeline.product.HifiSpectrumDataset;
import alvolio.ia.dataset.Column;
import alvolio.ia.dataset.spectrum.AbstractSpectrumDataset;
import alvolio.ia.dataset.spectrum.SimpleSpectrum;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.dataset.spectrum.Spectrum2d;
import alvolio.ia.numeric.Double1d;
import alvolio.ia.numeric.Int1d;
import alvolio.ia.numeric.Numeric1dData;
import alvolio.share.unit.Unit;

import org.apache.log4j.Logger;

public class CydevanUtil {

    private static final Logger logger = Logger.getLogger(CydevanUtil.class);

    /**
     * Converts every row of the dataset into a CYDEVAN spectrum with x values in MHz and a lo
     * frequency of 0.0.
     */
    public static CydevanSpectrum convertSpectrum1dToCydevan(Spectrum1d spectrum1d) {
        // This default axis is replaced by the later getXAxisCydevan call, which picks the axis
        // from the wave unit name; that name stays empty when the unit cannot be read.
        XAxisCydevan xAxis = XAxisCydevan.getXAxisFrequency();
        double vlsr = extractVlsr(spectrum1d);
        int nbChannels = spectrum1d.getRowCount();
        logger.debug("Nb channels :" + nbChannels);
        String unitWave = "";
        // Any exception while reading the wave unit is only logged at debug level and leaves
        // unitWave empty.
        try {
            unitWave = spectrum1d.getWaveUnit().getName();
        } catch (Exception e) {
            logger.debug("No waveunit");
        }
        xAxis = XAxisCydevan.getXAxisCydevan(unitWave);
        double[] intensity = new double[nbChannels];
        double[] frequency = new double[nbChannels];
        Double1d wave = spectrum1d.getWave();
        Numeric1dData flux = spectrum1d.getFlux();
        // Row i gives channel i: its wave value converted to MHz and its flux widened to double,
        // so frequency and intensity stay index-aligned.
        for (int i = 0; i < nbChannels; i++) {
            frequency[i] = xAxis.convertToMHzFreq(wave.get(i));
            intensity[i] = ((Number) flux.getScalarAt(i)).doubleValue();
        }
        // No local-oscillator frequency is read for a 1d spectrum, so 0.0 is passed.
        return buildCydevanSpectrum(xAxis, frequency, intensity, 0.0, vlsr, spectrum1d);
    }

    public static CydevanSpectrum convertSpectrum2dToCydevan(Spectrum2d spectrum2d) {

        XAxisCydevan xAxis = XAxisCydevan.getXAxisFrequency();
        double vlsr = extractVlsr(spectrum2d);
        int nbChannels = 0;
        int nbScans = spectrum2d.getRowCount();
        Int1d subbandLength = spectrum2d.getSubbandLength();
        int nbFo = 0;
        // nbFo sums the subband lengths; for example, lengths 3 and 5 with 2 scans give 8 per scan
        // and 16 channels in all.
        for (int i = 0; i < subbandLength.length(); i++) {
            nbFo += subbandLength.get(i);
        }
        nbChannels = nbScans * nbFo;
        logger.debug("Nb fo :" + nbChannels + ", nb subbands = " + subbandLength.length() + ", nbScans =  " + nbScans);
        String unitWave = "";
        try {
            unitWave = spectrum2d.getWaveUnit().getName();
        } catch (Exception e) {
            logger.debug("No waveunit");
        }
        xAxis = XAxisCydevan.getXAxisCydevan(unitWave);
        double[] flux = new double[nbChannels];
        double[] wave = new double[nbChannels];
        double loFrequency = getLoFrequency(spectrum2d);
        int currentChannel = 0;
        // getWave and getFlux take subbands numbered from 1, while subbandLength is indexed from
        // 0, hence i - 1 in the empty-subband check.
        for (int i = 1; i <= subbandLength.length(); i++) {
            if (subbandLength.get(i - 1) == 0) {
                continue;
            }
            // Channels are laid out subband by subband, then scan by scan. With lengths 3 and 5
            // and 2 scans, channels 0 to 5 hold subband 1 and channels 6 to 15 hold subband 2.
            for (int iScan = 0; iScan < nbScans; iScan++) {
                for (int j = 0; j < spectrum2d.getWave(i).get(iScan).getSize(); j++) {
                    wave[currentChannel] = xAxis.convertToMHzFreq(spectrum2d.getWave(i).get(iScan).get(j));

                    // Flux is read through the HifiSpectrumDataset view of the same object, with
                    // the same subband, scan and channel indices as the wave.
                    flux[currentChannel] = Double.valueOf(((HifiSpectrumDataset) (Object) spectrum2d).getFlux(i).get(iScan).get(j));
                    currentChannel++;
                }
            }
        }

        CydevanSpectrum spectrum = buildCydevanSpectrum(xAxis, wave, flux, loFrequency, vlsr, spectrum2d);
        spectrum.setLoFrequency(loFrequency);
        return spectrum;
    }

    /**
     * Uses the first value of the LoFrequency column if that column exists, else the loFrequency
     * meta entry, else 0.0. Either read value is multiplied by 1000, so 2.5 becomes 2500.0.
     */
    private static double getLoFrequency(Spectrum2d spectrum2d) {
        double loFrequency = 0.0;
        Column column = spectrum2d.getColumn("LoFrequency");
        if (column == null) {

            if (spectrum2d.getMeta().containsKey("loFrequency")) {
                loFrequency = spectrum2d.getMetaAsDouble("loFrequency") * 1000;
            }
        } else {
            loFrequency = ((Number) column.getData().getScalarAt(0)).doubleValue() * 1000;
        }
        logger.info("loFrequency:" + loFrequency);
        return loFrequency;
    }

    private static CydevanSpectrum buildCydevanSpectrum(XAxisCydevan xAxis, double[] frequency, double[] intensity, double loFrequency, double vlsr,
            AbstractSpectrumDataset hipeDataset) {
        String title = extractTitle(hipeDataset);
        String telescope = "???";
        YAxisCydevan yAxis = YAxisCydevan.getYAxisKelvin();
        // The instrument meta entry wins. Without it, an x unit of CM_MINUS_1 gives SPIRE,
        // MICRO_METER gives PACS, and any other unit keeps "???".
        if (hipeDataset.getMeta().containsKey("instrument")) {
            telescope = hipeDataset.getMetaAsString("instrument");
        } else {
            if (xAxis.getUnit().equals(UNIT.CM_MINUS_1)) {
                telescope = "SPIRE";
            } else if (xAxis.getUnit().equals(UNIT.MICRO_METER)) {
                telescope = "PACS";
            }
        }
        // The y axis stays Kelvin unless the flux unit string can be read; a NullPointerException
        // while reading it keeps the default.
        try {
            yAxis = YAxisCydevan.getYAxisCydevan(hipeDataset.getFluxUnit().toString());
        } catch (NullPointerException e) {
            // Can't get flux unit
        }
        CydevanSpectrum cydevanSpectrum = CydevanSpectrum.generateCydevanSpectrum(title, Double.NaN, frequency, intensity, loFrequency, vlsr, xAxis, yAxis);
        cydevanSpectrum.getMetadata().put("telescope", telescope);
        cydevanSpectrum.setHipeObject(hipeDataset);
        return cydevanSpectrum;
    }

    /**
     * Title comes from the object meta entry, else from a non-null, non-empty description, else
     * "UNKNOW".
     */
    private static String extractTitle(AbstractSpectrumDataset hipeDataset) {
        String title = "UNKNOW";
        if (hipeDataset.getMeta().containsKey("object")) {
            title = hipeDataset.getMetaAsString("object");
        } else {
            if (hipeDataset.getDescription() != null && !hipeDataset.getDescription().equals("")) {
                title = hipeDataset.getDescription();
            }
        }
        return title;
    }

    private static double extractVlsr(AbstractSpectrumDataset spectrum) {
        return 0.0;
    }

    /**
     * Checks Spectrum1d, then Spectrum2d, then SimpleSpectrum, whose wrapped Spectrum1d is
     * converted; any other input, including null, returns null.
     */
    public static CydevanSpectrum convertSpectrumToCydevan(Object spectrumHipe) {

        if (spectrumHipe instanceof Spectrum1d) {

            return convertSpectrum1dToCydevan((Spectrum1d) spectrumHipe);

        } else if (spectrumHipe instanceof Spectrum2d) {
            return convertSpectrum2dToCydevan((Spectrum2d) spectrumHipe);

        } else {
            if (spectrumHipe instanceof SimpleSpectrum) {

                return convertSpectrum1dToCydevan(((SimpleSpectrum) spectrumHipe).getSpectrum1d());

            }
        }
        return null;
    }

    public static Spectrum1d convertCydevanSpectrumToSpectrum1d(CydevanModel cydevanSpectrum) {
        return convertCydevanSpectrumToSpectrum1d(cydevanSpectrum.getSpectrumSignal());
    }

    public static Spectrum1d convertCydevanSpectrumToSpectrum1d(CommentedSpectrum cydevanSpectrum) {
        Spectrum1d spectrum1d = new Spectrum1d();

        // Wave values are taken on the original x axis, the same axis whose unit is parsed below
        // when no dataset is linked.
        Double1d wave = new Double1d(cydevanSpectrum.getXData(cydevanSpectrum.getxAxisOrigin()));
        Double1d flux = new Double1d(cydevanSpectrum.getYOrigin());
        Object hipeObject = cydevanSpectrum.getHipeObject();
        spectrum1d.setFlux(flux);

        // When the spectrum came from a HIPE dataset, its meta, names, descriptions and units are
        // copied over. Otherwise the units are parsed from the CYDEVAN axes' unit strings and the
        // title becomes the description.
        if (hipeObject != null && hipeObject instanceof AbstractSpectrumDataset) {
            AbstractSpectrumDataset hipeDataset = (AbstractSpectrumDataset) hipeObject;
            spectrum1d.setMeta(hipeDataset.getMeta());
            spectrum1d.setWaveDescription(hipeDataset.getWaveDescription());
            spectrum1d.setWaveName(hipeDataset.getWaveName());
            spectrum1d.setWaveUnit(hipeDataset.getWaveUnit());
            spectrum1d.setFluxDescription(hipeDataset.getFluxDescription());
            spectrum1d.setFluxUnit(hipeDataset.getFluxUnit());
        } else {
            spectrum1d.setWaveUnit(Unit.parse(cydevanSpectrum.getxAxisOrigin().getUnit().getValString()));
            spectrum1d.setFluxUnit(Unit.parse(cydevanSpectrum.getyAxis().getUnit().getValString()));
            spectrum1d.setDescription(cydevanSpectrum.getTitle());
        }

        spectrum1d.setWave(wave);
        return spectrum1d;
    }
}
