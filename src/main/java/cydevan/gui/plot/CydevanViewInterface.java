package cydevan.gui.plot;

/**
 * A view of spectra, as the plug-in's editors hold it.
 */
public interface CydevanViewInterface {
}
