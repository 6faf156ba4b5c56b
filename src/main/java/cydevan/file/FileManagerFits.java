/*
 * Reads a spectrum from a FITS file. read takes the primary header and hands a header without
 * image data, or one marked VOTMETA, to FileManagerVOTable.readTable; an image with an axis beyond
 * the first longer than 1 is rejected. readImage then reads NAXIS1 values from the same stream,
 * right after the header. It builds x from CRVAL1, CDELT1 and CRPIX1, plus the rest frequency for
 * offset axes, converted by the x axis unit, and y from the raw values scaled by BSCALE and BZERO.
 * Read errors are logged and give null.
 */
package cydevan.file;

import cydevan.common.CydevanSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import uk.ac.starlink.fits.FitsHeader;
import uk.ac.starlink.fits.FitsUtil;

/**
 * Reads a FITS spectrum: a 1-D image (the axis from CRVAL1, CDELT1, CRPIX1; CLASS files give the
 * offset from RESTFREQ) or else a table, as FileManagerVOTable reads it.
 */
public class FileManagerFits extends FileManager {

	public FileManagerFits(File file) {
		super(file);
	}

	@Override
	public CydevanSpectrum read() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			try {
				FitsHeader header = FitsUtil.readHeader(in);
				Integer naxis = header.getIntValue("NAXIS");
				// A table's primary HDU holds no data, or the table's metadata (VOTMETA).
				if (naxis == null || naxis == 0 || header.getIntValue("NAXIS1") == null || header.getIntValue("NAXIS1") <= 1
						|| Boolean.TRUE.equals(header.getBooleanValue("VOTMETA"))) {
					// readTable reopens the file by name; this stream is still closed by the
					// finally block.
					return FileManagerVOTable.readTable(file, null);
				}
				for (int i = 2; i <= naxis; i++) {
					// A cube with NAXIS 3 passes when NAXIS2 and NAXIS3 are both 1.
					if (header.getIntValue("NAXIS" + i) != 1) {
						logger.error(file + " is no 1-D spectrum");
						return null;
					}
				}
				// The header read leaves the stream at the start of the data, which readImage
				// reads next.
				return readImage(header, in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logger.error("Can't read " + file + ": " + e.getMessage());
			return null;
		}
	}

	private CydevanSpectrum readImage(FitsHeader header, DataInputStream in) throws IOException {
		int n = header.getIntValue("NAXIS1");
		int bitpix = header.getIntValue("BITPIX");
		double crval = value(header, "CRVAL1", 0);
		double cdelt = value(header, "CDELT1", 1);
		double crpix = value(header, "CRPIX1", 1);
		double bscale = value(header, "BSCALE", 1);
		double bzero = value(header, "BZERO", 0);
		// RESTFREQ is preferred over RESTFRQ; 0 when neither is present, which disables the
		// offset.
		double restFreq = value(header, "RESTFREQ", value(header, "RESTFRQ", 0));
		String ctype = header.getStringValue("CTYPE1");
		String cunit = header.getStringValue("CUNIT1");
		String bunit = header.getStringValue("BUNIT");
		// A missing CTYPE1 is taken as a frequency axis.
		boolean frequency = ctype == null || ctype.toUpperCase().startsWith("FREQ");
		XAxisCydevan xAxis = XAxisCydevan.getXAxisCydevan(cunit != null ? cunit : frequency ? "Hz" : "");
		YAxisCydevan yAxis = YAxisCydevan.getYAxisCydevan(bunit == null ? "K" : bunit);
		// CLASS stores CRVAL1 as an offset from the rest frequency; it is taken as one when its
		// magnitude is under half the rest frequency. RESTFREQ 1.1e11, CRVAL1 0, CDELT1 1e6,
		// CRPIX1 1: the first pixel is 1.1e11 before unit conversion.
		double offset = frequency && restFreq != 0 && Math.abs(crval) < restFreq / 2 ? restFreq : 0;
		double[] x = new double[n];
		double[] y = new double[n];
		for (int i = 0; i < n; i++) {
			// FITS pixels count from 1, so pixel i sits at i + 1; with CRPIX1 1 the first sample
			// lands exactly on CRVAL1.
			x[i] = xAxis.convertToMHzFreq(offset + crval + (i + 1 - crpix) * cdelt);
			double raw;
			switch (bitpix) {
				// BITPIX 8 is unsigned; the other integer and float sizes are read as big-endian
				// signed values by DataInputStream.
				case 8: raw = in.readUnsignedByte(); break;
				case 16: raw = in.readShort(); break;
				case 32: raw = in.readInt(); break;
				case 64: raw = in.readLong(); break;
				case -32: raw = in.readFloat(); break;
				case -64: raw = in.readDouble(); break;
				default: throw new IOException("BITPIX " + bitpix);
			}
			// Physical value = raw * BSCALE + BZERO: raw 100, BSCALE 0.01, BZERO 0 gives 1.0.
			y[i] = raw * bscale + bzero;
		}
		double vlsr = value(header, "VELO-LSR", value(header, "VLSR", 0));
		// A magnitude above 1e4 is taken as m/s and turned into km/s: 25000 gives 25.
		if (Math.abs(vlsr) > 1e4) {
			// m/s
			vlsr /= 1000;
		}
		String title = header.getStringValue("OBJECT");
		CydevanSpectrum spectrum = CydevanSpectrum.generateCydevanSpectrum(title == null ? file.getName() : title.trim(),
				Double.NaN, x, y, 0, vlsr, xAxis, yAxis);
		// Flags an axis whose unit came from no header key: x when CUNIT1 is absent on a
		// non-frequency axis, y when BUNIT is absent.
		spectrum.setxError(cunit == null && !frequency);
		spectrum.setyError(bunit == null);
		String telescope = header.getStringValue("TELESCOP");
		if (telescope != null) {
			spectrum.getMetadata().put("telescope", telescope.trim());
		}
		return spectrum;
	}

	/**
	 * An absent key gives def.
	 */
	private static double value(FitsHeader header, String key, double def) {
		Double value = header.getDoubleValue(key);
		return value == null ? def : value;
	}
}
