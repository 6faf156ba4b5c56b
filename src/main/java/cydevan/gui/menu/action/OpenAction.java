package cydevan.gui.menu.action;

import cydevan.common.CydevanException;
import cydevan.common.CydevanSpectrum;
import cydevan.file.CydevanExtensionFilter;
import cydevan.file.CydevanFileFilter;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.PanelView;
import cydevan.gui.plot.full.FullSpectrumView;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens a spectrum file in a spectrum view tab of the main window.
 */
public class OpenAction {

	/**
	 * Reads the file and adds its view to the tab manager; tells the user when it can't be read,
	 * and warns when its units were guessed. May be called from any thread.
	 */
	public static void openCydevanFile(final File file, final PanelView panelView) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> openCydevanFile(file, panelView));
			return;
		}
		CydevanSpectrum spectrum;
		try {
			spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
		} catch (CydevanException e) {
			JOptionPane.showMessageDialog(panelView, e.getMessage(), "Open", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!spectrum.getErrorMsg().isEmpty()) {
			JOptionPane.showMessageDialog(panelView, spectrum.getErrorMsg(), "Open", JOptionPane.WARNING_MESSAGE);
		}
		panelView.getTabManager().addTab(file.getName(), new FullSpectrumView(spectrum));
		panelView.getTabManager().setSelectedIndex(panelView.getTabManager().getTabCount() - 1);
	}

	/**
	 * @return a chooser of spectrum files, in the folder given
	 */
	public static JFileChooser createFileChooser(File folder) {
		JFileChooser chooser = new JFileChooser(folder);
		chooser.addChoosableFileFilter(new CydevanExtensionFilter());
		chooser.setFileFilter(new CydevanFileFilter());
		return chooser;
	}
}
