/*
 * Runs the LTE model for CO on a 115–116 GHz band and checks peak heights against hand-derived
 * numbers. Each case builds a fresh model through band() and a fresh CO component through co(), so
 * parameters set in one case do not leak into another.
 */
package cydevan.cassisd.model.synthetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedComponentsSpectrum;
import cydevan.common.ComponentDescription;
import cydevan.common.CydevanException;
import cydevan.common.MoleculeDescription;
import cydevan.common.ParameterDescription;
import cydevan.common.Telescope;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.model.parameter.threshold.ThresholdModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The LTE computation on CO 1-0 of the shipped catalogue: optically thin lines scale with the
 * column density, the beam dilutes a small source, a threshold drops a line, Tmb is converted to
 * Ta, a wrong band is refused.
 */
class SyntheticSpectrumTest {

	/**
	 * The CO 1-0 rest frequency in MHz, which the computed line must match within 1e-4.
	 */
	static final double CO_1_0 = 115271.2018;

	/** A component of CO as a comet model would build it in code */
	static ComponentDescription co(double density) {
		// A 10-arcsec source with a 1 km/s velocity dispersion, and only the column density varies
		// between calls.
		MoleculeDescription co = new MoleculeDescription();
		co.setName("CO");
		co.setTag(28503);
		co.setDataSource("cydevan");
		co.setCollision("co.dat");
		co.setCompute(true);
		co.setDensity(density);
		co.setTemperature(20);
		co.setTKin(20);
		co.setVelocityDispersion(1);
		co.setSourceSize(10);
		return new ComponentDescription("Component 1", new ArrayList<MoleculeDescription>(List.of(co)), 7.5e22, 0.0);
	}

	/**
	 * Starts from 0, so a spectrum with no positive points reports 0. The threshold test relies on
	 * this.
	 */
	static double peak(CommentedComponentsSpectrum spectrum) {
		double max = 0;
		for (double y : spectrum.getYOrigin()) {
			max = Math.max(max, y);
		}
		return max;
	}

	static CommentedComponentsSpectrum compute(SyntheticSpectrum model, double density) throws CydevanException {
		return model.compute(List.of(co(density)), "test");
	}

	/**
	 * A band from 115000 to 116000 MHz with a 0.05 MHz step, in the rest frame.
	 */
	static SyntheticSpectrum band() {
		return new SyntheticSpectrum(115000, 116000, 0.05, TypeFrequency.REST);
	}

	@Test
	void lteLineFollowsColumnDensityAndBeam() throws CydevanException {
		// At 1e17 the line is optically thick and peaks near 16.3. At 1e14 and 1e13 it is thin, so
		// dividing the density by ten divides the peak by ten.
		CommentedComponentsSpectrum thick = compute(band(), 1e17);
		assertEquals(16.3, peak(thick), 0.1);
		assertEquals(1, thick.getListOfLines().size());
		assertEquals(CO_1_0, thick.getListOfLines().get(0).getObsFrequency(), 1e-4);
		double thin = peak(compute(band(), 1e14));
		assertEquals(0.075, thin, 0.002);
		assertEquals(thin / 10, peak(compute(band(), 1e13)), 1e-3 * thin);

		SyntheticSpectrum beam = band();
		Map<String, ParameterDescription> parameters = new HashMap<String, ParameterDescription>();
		// Only the 30 m diameter is set, which turns on beam dilution.
		parameters.put("telaper", new ParameterDescription(new Telescope("30m").getDiameter()));
		beam.setParameters(parameters, null);
		// This is the diffraction width 1.22·λ/D in arcsec: λ = 2.998e8 / 1.15271e11 ≈ 2.6e-3 m,
		// divided by 30 m gives about 1.06e-4 rad, or about 21.8 arcsec.
		double theta = 1.22 * 2.99792458e8 / (CO_1_0 * 1e6 * 30) * 180 / Math.PI * 3600;
		assertEquals(21.8, theta, 0.1);
		// The dilution factor is size² / (size² + θ²) = 100 / (100 + 475) ≈ 0.174 of the undiluted
		// peak.
		assertEquals(peak(thick) * 100 / (100 + theta * theta), peak(compute(beam, 1e17)), 0.01);

		// The telescope file name now also applies a Tmb-to-Ta factor on top of the dilution.
		parameters.put("tmbTa", null);
		beam.setParameters(parameters, new Telescope("30m").getFileName());
		// The two ratios are interpolated linearly over a 30000 MHz span from 115000 MHz. The line
		// is 271.2 MHz in, so the factor stays close to 0.83.
		double efficiency = 0.78 / 0.94 + (CO_1_0 - 115000) / 30000 * (0.73 / 0.93 - 0.78 / 0.94);
		assertEquals(peak(thick) * 100 / (100 + theta * theta) * efficiency, peak(compute(beam, 1e17)), 0.01);
	}

	@Test
	void aComponentReadBackFromItsStreamGivesTheSameLine() throws Exception {
		// The component goes through Java serialization, and the copy read back must give the same
		// peak within 1e-9.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(co(1e17));
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			ComponentDescription read = (ComponentDescription) in.readObject();
			assertEquals(peak(compute(band(), 1e17)), peak(band().compute(List.of(read), "test")), 1e-9);
		}
	}

	@Test
	void thresholdDropsTheLine() throws CydevanException {
		// An Eup minimum of 10 removes the only line in the band, so the spectrum has no lines and
		// peak returns its starting 0.
		SyntheticSpectrum model = band();
		ThresholdModel threshold = new ThresholdModel();
		threshold.setEupMin(10);
		model.setThresholds(threshold);
		CommentedComponentsSpectrum spectrum = compute(model, 1e17);
		assertTrue(spectrum.getListOfLines().isEmpty());
		assertEquals(0, peak(spectrum));
	}

	@Test
	void wrongBandIsRefused() {
		// The model refuses fMin above fMax, with a message naming the rule. A 100 GHz wide band
		// with a 0.5 MHz step is refused as well.
		CydevanException e = assertThrows(CydevanException.class,
				() -> compute(new SyntheticSpectrum(116000, 115000, 0.05, TypeFrequency.REST), 1e17));
		assertTrue(e.getMessage().contains("fMin < fMax"));
		assertThrows(CydevanException.class, () -> compute(new SyntheticSpectrum(100000, 200000, 0.5, TypeFrequency.REST), 1e17));
	}
}
