package cydevan.file;

import cydevan.common.CydevanSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Manage the Ascii file
 * .rot
 * .lis
 * .fca
 * 
 *
 */
public class FileManagerAscii extends FileManager {

	// nombre de canaux dans le fichier ASCII
	private int nbChannels;

	// le lsr
	private double vlsr;

	private XAxisCydevan xAxis = XAxisCydevan.getXAxisFrequency();

	private YAxisCydevan yAxis = YAxisCydevan.getYAxisKelvin();

	private ArrayList<Double> frequenciesData;

	private ArrayList<Double> signalData;

	private ArrayList<Double> imageData;

	private ArrayList<Double> imageFrequenciesData;

	// To know the number of channels to increase the size of the array
	private int nbAllTheChannels = 0;
	
	//The title of the file corresponding to the source.
	private String title;

	/**
	 * Construct the manager
	 * @param file to read
	 */
	public FileManagerAscii(File file) {
		super(file);

	}

	@Override
	public CydevanSpectrum read() {

		frequenciesData = new ArrayList<Double>();
		signalData = new ArrayList<Double>();
		imageData = new ArrayList<Double>();
		imageFrequenciesData = new ArrayList<Double>();
		nbAllTheChannels = 0;
		// readData replaces this title with each block's first field, so it survives only for an
		// empty file.
		title = "File: " + this.getFile().getName();

		try {
			readData();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// Tableaux avec les null
		double[] tabFrequencies = new double[nbAllTheChannels];
		double[] tabIntensities = new double[nbAllTheChannels];
		double imageFreqMoy = 0.0;

		if (imageFrequenciesData.get(0) != null) {
			// The image midpoint comes from the first channel only, in MHz like the frequencies, e.g.
			// signal 100 and image 110 give 105.
			double signal0 = xAxis.convertToMHzFreq(frequenciesData.get(0));
			imageFreqMoy = signal0 + (xAxis.convertToMHzFreq(imageFrequenciesData.get(0)) - signal0) / 2;
		}

		for (int i = 0; i < nbAllTheChannels; i++) {
			// frequencies
			tabFrequencies[i] = xAxis.convertToMHzFreq(frequenciesData.get(i));

			// signals
			if (signalMod) {
				// signalMod can have switched back to true during reading when a line had no image
				// column.
				tabIntensities[i] = signalData.get(i);
			}
			else {
				tabIntensities[i] = imageData.get(i);
			}
		}		
		return CydevanSpectrum.generateCydevanSpectrum(title, Double.POSITIVE_INFINITY, tabFrequencies, tabIntensities, imageFreqMoy, vlsr, xAxis, yAxis);
	}

	/**
	 * Read the file to extract all channels
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private void readData() throws FileNotFoundException, IOException {

		// Lecture des données situées sur la première ligne
		BufferedReader flux = null;
		try {
			flux = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			//Read FilePrfixe
			String currentLine = flux.readLine();
			// The file holds blocks: a title line, "//" metadata lines, a numeric header, then
			// nbChannels data lines. Channels accumulate across blocks.
			while (currentLine != null) {
				// A blank line, such as one ending the file, starts no block.
				if (currentLine.trim().isEmpty()) {
					currentLine = flux.readLine();
					continue;
				}
				// The title is the text before the first tab. The last block's title wins.
				title = currentLine.split("\t")[0];
				String headerASCII = readMetadata(flux);

				// On lit le header
				readAsciiHeader(headerASCII);

				// readMetadata already returned the header line, so this reads the first data
				// line.
				currentLine = flux.readLine();
				StringTokenizer st;
				// Lecture des données
				for (int i = 0; i < nbChannels; i++) {
					st = new StringTokenizer(currentLine);

					try {
						// A non-numeric intensity becomes NaN so the lists stay aligned. A
						// malformed frequency throws NumberFormatException out of read().
						signalData.add(Double.valueOf(st.nextToken()));
					} catch (NumberFormatException e) {
						signalData.add(Double.NaN);
					}
					frequenciesData.add(Double.valueOf(st.nextToken()));
					imageFrequenciesData.add(Double.valueOf(st.nextToken()));

					try {
						if (!signalMod) {
							// Column order is intensity, frequency, image frequency, then an
							// optional image intensity.
							imageData.add(Double.valueOf(st.nextToken()));
						}
					} catch (NoSuchElementException e) {
						// A missing fourth column switches to signal mode, and read then uses
						// signalData only.
						signalMod = true;
					} catch (NumberFormatException e) {
						imageData.add(Double.NaN);
					}
					// After the last channel this line is the next block's title, or null at the
					// end of the file.
					currentLine = flux.readLine();
				}
				//On incrémente avec le nombre de channels pour la création
				//du tableau
				nbAllTheChannels = nbAllTheChannels + nbChannels;
			}
		} finally {
			if (flux != null) {
				try {
					flux.close();
				} catch (IOException ignore) {}
			}
		}
	}
	
	/**
	 * Consumes leading "//" lines and returns the first other line, the numeric header, or null.
	 */
	private String readMetadata(BufferedReader flux) throws IOException {
		String newCurrentLine = flux.readLine();
		while (newCurrentLine != null && newCurrentLine.startsWith("//")) {
			if (newCurrentLine.startsWith("// version")) {
				// The version is parsed but not kept, so a non-numeric version throws.
				Double.valueOf(newCurrentLine.split(":")[1].trim());
			} else if (newCurrentLine.startsWith("// xUnit")) {
				xAxis = XAxisCydevan.getXAxisCydevan(newCurrentLine.split(":")[1].trim());
			} else if (newCurrentLine.startsWith("// yUnit")) {
				yAxis = YAxisCydevan.getYAxisCydevan(newCurrentLine.split(":")[1].trim());
			}
			newCurrentLine = flux.readLine();
		}

		return newCurrentLine;
	}

	/**
	 * Read the header of the ascii file. It looks like :
	 * 128 76304.98051929 2.00811792 8000000000 -33
	 * Need : 
	 * nb channels = 128
	 * vlsr = -33
	 * 
	 * @param headerASCII
	 */
	private void readAsciiHeader(String headerASCII) {

		logger.info("readAsciiHeader fichier");
		// Only the first and fifth tokens are kept. The others are still parsed, so a malformed
		// header throws. E.g. "128 76304.98 2.008 8000000000 -33" gives 128 channels and vlsr -33.
		StringTokenizer st = new StringTokenizer(headerASCII);

		// le nombre de canaux
		nbChannels = new Integer(st.nextToken());

		// start frequence
		new Double(st.nextToken());

		// vitesse resolution initiale
		new Double(st.nextToken());

		// res en frequence
		new Double(st.nextToken());

		// vlsr
		vlsr = new Double(st.nextToken());
	}
}
