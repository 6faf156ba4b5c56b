/*
 * Reads a tab-separated spectrum file: "//key: value" header lines set the line count, vlsr and
 * telescope, then up to that many data lines supply frequency, image frequency and intensity from
 * columns 0, 2 and 4. A single spectrum over all channels is always built first. When image
 * frequencies are present, the channels are split wherever the signal/image midpoint changes, and
 * a CydevanMultipleSpectrum wrapping the whole spectrum plus one spectrum per scan is returned
 * instead. A header that reaches end of file, or any IOException, yields null.
 */
package cydevan.file;

import cydevan.common.CydevanMultipleSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Manage the Cydevan Ascii file.
 * 
 *
 */
public class FileManagerAsciiCydevan extends FileManager {

	/**
	 * Number of channels in the data file
	 */
	private Integer numberLine = null;

	/**
	 * The vlsr
	 */
	private Double vlsr = 0.0;

	/**
	 * The telescope
	 */
	private String telescope = "???";

	public FileManagerAsciiCydevan(File file) {
		super(file);
	}

	@Override
	public CydevanSpectrum read() {
				
		double[] frequencies = null;
		double[] intensities = null;
		double[] imageFrequencies = null;

		ArrayList<Integer> scanBorders = new ArrayList<Integer>();
		
		String title = null;

		BufferedReader bufferedReader = null;
		try {
			
			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			// Returns null when the file ends inside the header; without a "number of line" entry
			// numberLine stays null and unboxing it below throws.
			if (this.readHeader(bufferedReader) == null) {
				return null;
			}

			title = file.getName();
			
			// Sized from the header; if the file holds fewer data lines, the remaining slots stay
			// 0.0.
			frequencies = new double[this.numberLine];
			intensities = new double[this.numberLine];
			imageFrequencies = new double[this.numberLine];
			
			//Read data file
			for (int i = 0; i < this.numberLine; i++) {
				String data = bufferedReader.readLine();

				if (data == null)
					break;

				// An empty line still uses up its index and leaves that channel at 0.0.
				if (!data.equals("")) {
					// Runs of tabs count as one separator; columns 1 and 3 are not read.
					String[] tab = Pattern.compile("[\t]+").split(data);
					frequencies[i] = Double.valueOf(tab[0]);
					imageFrequencies[i] = Double.valueOf(tab[2]);
					intensities[i] = Double.valueOf(tab[4]);
				}
			}
	
			//Determine the number of scan
			boolean image = (imageFrequencies[0] != 0);
			
			double last = 0.0;
			double current = 0.0;
			scanBorders.add(0);

			// Seeding with channel 0's midpoint keeps channel 0 from opening a second scan.
			if(image) {
				last = frequencies[0] + (imageFrequencies[0]
						- frequencies[0]) / 2;
			}
			for (int i = 0; i < numberLine; i++) {
				// Midpoint of signal and image, e.g. 100 and 110 give 105.
				current = frequencies[i] + (imageFrequencies[i]
						- frequencies[i]) / 2;
				// A change above 1e-6 starts a new scan at i; midpoints 105, 105, 107, 107 give
				// borders [0, 2].
				if (image && Math.abs(current-last) > 0.000001) {
					last = current;
					scanBorders.add(i);
				}
			}

			HashMap<String,String> metadata = new HashMap<String,String>();
			metadata.put("telescope", telescope);
			
			// Taken from channel 0 only, like the seed above.
			double imageFreqMoy = 0;
			if (image) {
				imageFreqMoy = frequencies[0] + (imageFrequencies[0]
						- frequencies[0]) / 2;
			}

			// The whole-file spectrum gets its own copies, since the arrays are sliced again for
			// the scans below.
			CydevanSpectrum currentSpectrum =  CydevanSpectrum.generateCydevanSpectrum(title, -1.0, frequencies.clone(), intensities.clone(), imageFreqMoy, vlsr, XAxisCydevan.getXAxisFrequency(), YAxisCydevan.getYAxisKelvin());
			currentSpectrum.setMetadata(metadata);
			
			// Create Multiple Spectrum
			if (!image 
					||
					scanBorders.size() == 1) {
			    // Without image frequencies, or with a single scan, the plain spectrum is
			    // returned.
			    return currentSpectrum;
			}else {
				
				CydevanMultipleSpectrum multipleSpectrum = new CydevanMultipleSpectrum(currentSpectrum);
				
				int scanStart = 0;
				// One slot per border: the loop fills all but the last from consecutive borders
				// and the last is filled after it.
				CydevanSpectrum[] scans = new CydevanSpectrum[scanBorders.size()];
				for (int scan = 1; scan < scans.length; scan++) {
					// Each scan covers [scanStart, border); with borders [0, 2] and 4 lines, the
					// loop builds channels 0 to 2 and the last scan 2 to 4.
					int largePosition = scanBorders.get(scan);
					
					//Get values
					double[] freq = Arrays.copyOfRange(frequencies, scanStart, largePosition);
					double[] inten = Arrays.copyOfRange(intensities, scanStart, largePosition);
					imageFreqMoy = frequencies[scanStart]
							+ (imageFrequencies[scanStart] - frequencies[scanStart]) / 2;
					
					CydevanSpectrum spec2 = CydevanSpectrum.generateCydevanSpectrum(title, -1.0, freq, inten, imageFreqMoy, vlsr, XAxisCydevan.getXAxisFrequency(), YAxisCydevan.getYAxisKelvin());
					spec2.setMetadata(metadata);
					
					scans[scan-1] = spec2;
					scanStart = largePosition;
				}
				
				//For the last
				imageFreqMoy = frequencies[scanStart]
						+ (imageFrequencies[scanStart] - frequencies[scanStart]) / 2;
				// The last scan runs to the last line of the file.
				CydevanSpectrum spec2 = CydevanSpectrum.generateCydevanSpectrum(title, -1.0, Arrays.copyOfRange(frequencies, scanStart, numberLine), Arrays.copyOfRange(intensities, scanStart, numberLine), imageFreqMoy, vlsr, XAxisCydevan.getXAxisFrequency(), YAxisCydevan.getYAxisKelvin());
				spec2.setMetadata(metadata);
				scans[scans.length - 1] = spec2;
				
				multipleSpectrum.setScan(scans);
				return multipleSpectrum;
				
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ignore) {}
			}
		}

		// Reached only after an IOException was caught and printed.
		return null;
	}
	
	/**
	 * Read the header. The header look like : 
	 * "//number of line: 19370"
	 * "//file path: null"
	 * "//url: null"
	 * "//vlsr: 1.29445"
	 * "//Resolution: 3.06"
	 * "//Spectral resolution: 0.194525"
	 * "//telescope: 30m"
	 * 
	 * @param flux
	 * @return
	 * @throws IOException
	 */
	public String readHeader(BufferedReader flux) throws IOException {
		// Consumes lines while they start with "//" and returns the first one that does not, or
		// null at end of file.
		String ligne = null;
		do {
			ligne = flux.readLine();
			if(ligne == null) {
				return null;
			}
			if (ligne.startsWith("//")) {
				// A header line needs a colon, or split[1] throws; text after a second colon is
				// dropped.
				String[] split = ligne.replace("//", "").split(":");
				// Lowercased, so "//Number of line" matches; keys such as "resolution" or "url"
				// are read but ignored.
				String key = split[0].trim().toLowerCase();
				String value = split[1].trim();
				
				if(key.equals("number of line")) {
					this.numberLine = Integer.valueOf(value);
				} else if(key.equals("vlsr")) {
					this.vlsr = Double.valueOf(value);
				} else if(key.equals("telescope")) {
					this.telescope = value;
				}
			}
		} while (ligne != null && ligne.startsWith("//"));
		return ligne;
	}
}
