package cydevan.gui.util;

import cydevan.common.CydevanSpectrum;

/**
 * Receives a spectrum dropped on a panel, then its name.
 */
public interface DropCydevanSpectrumListener {

	void setCydevanSpectrum(CydevanSpectrum spectrum);

	void setNameData(String name);
}
