/*
 * Runs one solver pass over state held in static ObtetecData fields. loadObtetecData copies and
 * tidies an ObtetecInputModel into those fields. executeObtetec then reads the molecule data,
 * builds the background and calls Matrix.matrix repeatedly until its converged flag is set;
 * outputObtetec turns the per-line arrays into output records. Because every step reads and writes
 * the same static fields, a call overwrites whatever an earlier call left there, and outputObtetec
 * depends on the arrays the preceding reads and matrix passes filled. The collision-file helpers
 * also set ObtetecData.molfile, changing the file that later reads use.
 */
package obtetec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ObtetecImpl implements IObtetec {

	public static Logger logger = Logger.getLogger(ObtetecImpl.class);

	public static boolean first = true;
	public static boolean cacheRead = true;

	/**
	 * executeObtetec calls this first; ReadData.readData takes no arguments, so the values placed
	 * in ObtetecData here are the only way the later steps see the model.
	 */
	protected void loadObtetecData(ObtetecInputModel model) {
		Main.initConfig(null, null);
		Main.openFile();

		// Assigned both before and after IO.defaults(), so whatever that call sets, the model's
		// geometry is what remains in method.
		ObtetecData.method = model.getGeometry();

		IO.defaults();
		ObtetecData.method = model.getGeometry();

		ObtetecData.radat = model.getRadat();
		if (!ObtetecData.radat.endsWith(File.separator)) {
			ObtetecData.radat = ObtetecData.radat + File.separator;
		}
		ObtetecData.molfile = ObtetecData.radat + model.getMoleFile();

		ObtetecData.fmin = model.getFmin();
		ObtetecData.fmax = model.getFmax();

		// Make sure fmin < fmax
		if (ObtetecData.fmin > ObtetecData.fmax) {
			// Swaps without a temporary: fmin=5, fmax=3 gives fmin=8, then fmax=5, then fmin=3.
			ObtetecData.fmin = ObtetecData.fmin + ObtetecData.fmax;
			ObtetecData.fmax = ObtetecData.fmin - ObtetecData.fmax;
			ObtetecData.fmin = ObtetecData.fmin - ObtetecData.fmax;
		}

		// Clamping happens after the swap, so a range such as (-10, 40000000) ends as (0,
		// 30000000).
		if (ObtetecData.fmin < 0) {
			ObtetecData.fmin = 0;
		}

		if (ObtetecData.fmax > 30000000) {
			ObtetecData.fmax = 30000000;
		}

		ObtetecData.tkin = model.getTkin();

		ObtetecData.npart = model.getNpart();
		// Each partner's type id indexes ObtetecData.density directly, so ids must lie within that
		// array's bounds. A null partner list throws here.
		for (PartnerModel partner : model.getPartners()) {
			ObtetecData.density[partner.getTypePartnerId()] = partner.getDensity();
		}
		// Index 1 becomes the sum of indices 2 and 3 when either is positive, replacing any value
		// given for it: densities 0, 100, 50 at 1, 2, 3 set index 1 to 150.
		if (ObtetecData.density[2] > 0 || ObtetecData.density[3] > 0) {
			ObtetecData.density[1] = ObtetecData.density[2] + ObtetecData.density[3];
		}

		ObtetecData.tbg = model.getTbg();

		ObtetecData.cdmol = model.getCdmol();

		ObtetecData.deltav = model.getDeltav();
		ObtetecData.deltav = ObtetecData.deltav * 1e5;
	}

	@Override
	public ArrayList<ObtetecOutputModel> executeObtetec(ObtetecInputModel model) {
		loadObtetecData(model);

		int iter = 0;
		final int MAX_ITERATIONS = 10000;
		// A one-element array lets Matrix.matrix set the flag and the loop below read it.
		boolean converged[] = new boolean[1];

		try {
			if (ObtetecData.debug)
				System.out.println("calling readdata");

			ReadData.readData();
		} catch (MoleculeException e1) {
			System.err.println(e1.getMessage());
			e1.printStackTrace();
			// On a molecule read error the caller gets null, not an empty list.
			return null;
		}

		if (ObtetecData.debug)
			System.out.println("calling backrad");

		Background.backrad();

		converged[0] = false;

		if (ObtetecData.debug)
			System.out.println("calling matrix");

		// Pass 0 runs once and its flag is not checked; the loop then allows passes 1 to 9999, the
		// count the warning quotes.
		Matrix.matrix(iter, converged);

		// Iterate until the solver reports convergence
		for (iter = 1; iter < MAX_ITERATIONS; iter++) {
			Matrix.matrix(iter, converged);
			if (converged[0])
				break;
		}

		if (!converged[0]) {
			System.out.println("   Warning: Calculation did not converge in 9999 iterations.");
			if (ObtetecData.debug)
				System.out.println("calling output");
		}
		// Output is built even when not converged; the result may be null when no line falls
		// inside the frequency window.
		return this.outputObtetec(iter);
	}

	private ArrayList<ObtetecOutputModel> outputObtetec(int iter) {
		ArrayList<ObtetecOutputModel> output_data = new ArrayList<ObtetecOutputModel>();
		// Line arrays are 1-based: index 0 is skipped and nline itself is included.
		for (int iii = 1; iii < ObtetecData.nline + 1; iii++) {
			int iupp = ObtetecData.iupp[iii];
			int ilow = ObtetecData.ilow[iii];

			double v3 = Math.pow(ObtetecData.xnu[iii], 3);

			double x = Matrix.FK * ObtetecData.xnu[iii]
					/ ObtetecData.tex[iii];
			double bbbr = 0;
			// When x is 160 or more the exponential term is left out and bbbr stays 0.
			if (x < 160) {
				bbbr = (Matrix.THC * v3) / (Math.exp(x) - 1);
			}

			double fac = 0;
			// An optical depth beyond ±300 gives fac 0, so bbbr*(1-fac) takes the full weight and
			// backi drops out of totalbg.
			if (Math.abs(ObtetecData.taul[iii]) <= 300) {
				fac = Math.exp(-ObtetecData.taul[iii]);
			}

			double totalbg = bbbr * (1.0 - fac) + ObtetecData.backi[iii] * fac;
			double Tb = 0;
			if (totalbg == 0) {
				Tb = 0.0;
			} else {
				x = (Matrix.THC * v3) / totalbg + 1;
				if (x <= 0) {
					Tb = totalbg
							/ (Matrix.THC * ObtetecData.xnu[iii]
									* ObtetecData.xnu[iii] / Matrix.FK);
				} else {
					Tb = Matrix.FK * ObtetecData.xnu[iii] / Math.log(x);
				}
			}
			double Tbgg = 0;
			if (ObtetecData.backi[iii] == 0) {
				Tbgg = 0.0;
			} else {
				x = (Matrix.THC * v3) / ObtetecData.backi[iii] + 1;
				Tbgg = Matrix.FK * ObtetecData.xnu[iii] / Math.log(x);
			}
			double dermb = 0;
			dermb = Tb - Tbgg;
			//If da/dTbg < 0.02, then print out Tbg rather then diff. bet. tb and tbg
			if (Math.abs(Tbgg / (Matrix.FK * ObtetecData.xnu[iii])) <= 0.02) {
				dermb = totalbg;
			} else {
				dermb = totalbg - ObtetecData.backi[iii];
			}
			// Both branches are divided by THC*xnu²/FK, the same factor the x<=0 branch of Tb
			// uses, so dermb ends in the same form as that Tb.
			dermb = dermb
					/ (Matrix.THC * ObtetecData.xnu[iii]
							* ObtetecData.xnu[iii] / Matrix.FK);
			double escprob = Matrix.escprob(ObtetecData.taul[iii]);
			x = ObtetecData.totalb[iii];
			double averagebg = x * escprob + (1 - escprob) * bbbr;
			if (averagebg == 0) {
				x = ObtetecData.totalb[iii];
			} else {
				x = (Matrix.THC * v3) / averagebg + 1;
				if (x <= 0) {
					x = averagebg
							/ (Matrix.THC * ObtetecData.xnu[iii]
									* ObtetecData.xnu[iii] / Matrix.FK);
				} else {
					x = Matrix.FK * ObtetecData.xnu[iii] / Math.log(x);
				}
			}
			
			// Both bounds are strict, so a line at exactly fmin or fmax is dropped.
			if (ObtetecData.spfreq[iii] < ObtetecData.fmax && ObtetecData.spfreq[iii] > ObtetecData.fmin) {
				double wavel = 2.99792458E10 / ObtetecData.spfreq[iii] / 1e5;
				double intens = 1.0645 * ObtetecData.deltav * dermb;
				double flux = 3.693765149906832e-15 * ObtetecData.deltav * dermb * v3;
				// intens is divided by 1e5, cancelling the factor applied to deltav at load; flux
				// keeps it.
				output_data.add(new ObtetecOutputModel(ObtetecData.qnum[iupp],ObtetecData.qnum[ilow],ObtetecData.eup[iii],ObtetecData.spfreq[iii],wavel,ObtetecData.tex[iii],
						ObtetecData.taul[iii],dermb,ObtetecData.xpop[iupp],ObtetecData.xpop[ilow],intens/1e5,flux));
			}
		}
		// An empty window yields null rather than an empty list.
		if (output_data.size() == 0)
			return null;
		
		return output_data;
	}

	@Override
	public boolean validateCollisionFile(File file) {
		// No density is set here, so a NoRateFoundException still counts as valid; any other fault
		// rejects the file. Sets ObtetecData.molfile as a side effect.
		try {
			ObtetecData.molfile = file.getPath();
			ReadData.readData();
		} catch (NoRateFoundException e) {
			return true;
		} catch (MoleculeException | RuntimeException e) {
			return false;
		}

		return true;
	}
	@Override
	public List<PartnerModel> getCollisionsPartners(String  radat,String moleFile){
		Main.initConfig(null, null);
		Main.openFile();
		// Here a separator is appended to radat, as loadObtetecData does when it is missing.
		ObtetecData.radat = radat +File.separator;
		ObtetecData.molfile = ObtetecData.radat + moleFile;
		return ReadData.getCollisionsPartners();
	}

}
