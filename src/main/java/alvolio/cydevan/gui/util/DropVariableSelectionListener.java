package alvolio.cydevan.gui.util;

import cydevan.common.CydevanSpectrum;
import cydevan.gui.util.DropCydevanSpectrumListener;

import alvolio.ia.dataset.spectrum.SimpleSpectrum;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.dataset.spectrum.Spectrum2d;
import alvolio.ia.gui.kernel.VariableSelection;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

/**
 * L'objet DropVariableSelectionListener permet a un utilisateur de deposser un spectre.
 * 
 */
public class DropVariableSelectionListener extends DropTargetAdapter {
    /** Permet de recuperer la variable selectionner. */
    private final DropCydevanSpectrumListener listener;

    /**
     * Constructeur de la classe.
     * 
     * @param listener
     *            permet de recuperer la variable selectionée
     */
    public DropVariableSelectionListener(DropCydevanSpectrumListener listener) {
        // Every successful load calls this listener, so it must not be null.
        this.listener = listener;
    }

    /**
     * Loads the first flavor whose value is a VariableSelection holding a Spectrum1d, Spectrum2d
     * or SimpleSpectrum. Anything else is rejected.
     */
    @Override
    public void drop(final DropTargetDropEvent evt) {
        boolean accepted = false;
        try {
            // Get data from the drop event.
            Transferable transferable = evt.getTransferable();

            // Get the types of data in the transferable
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {

                // Get the value for this data flavor.
                final Object value = transferable.getTransferData(flavors[i]);
                // The transfer data is fetched once per flavor and reused for both type tests.
                if (value instanceof VariableSelection) {
                    // The data must be a VariableSelection:
                    final VariableSelection variableSelection = (VariableSelection) value;
                    // Check if the value of this selection is a Spectrum:
                    if (variableSelection.getValue() instanceof Spectrum1d || variableSelection.getValue() instanceof Spectrum2d
                            || variableSelection.getValue() instanceof SimpleSpectrum) {
                        // This variable is accepted for a drop.
                        evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                        accepted = true;

                        // Load the transfered variable.
                        loadData(variableSelection.getValue());
                        evt.dropComplete(true);

                        // Exit from the method.
                        return;
                    }
                }
            }

            // If we arrive here, the data has not been loaded (it was no spectrum).
            evt.rejectDrop();
        } catch (Exception e) {
            // A conversion error after acceptDrop ends the accepted drop as failed.
            e.printStackTrace();
            if (accepted) {
                evt.dropComplete(false);
            } else {
                evt.rejectDrop();
            }
        }
    }

    /**
     * Charge un spectre.
     * 
     * @param obj
     *            Object
     */
    public void loadData(Object obj) {
        // Types other than the three spectrum types are ignored without notice. A SimpleSpectrum
        // goes through its wrapped Spectrum1d.
        if (obj instanceof Spectrum1d) {
            loadDataSpectrum1d((Spectrum1d) obj);
        } else {
            if (obj instanceof Spectrum2d) {
                loadDataSpectrum2d((Spectrum2d) obj);
            } else {
                if (obj instanceof SimpleSpectrum) {
                    loadDataSpectrum1d(((SimpleSpectrum) obj).getSpectrum1d());
                }
            }

        }
    }

    /**
     * Recupere les valeurs du spectre selectionné (dans la listener).
     * 
     * @param s
     *            Spectrum2d
     */
    private void loadDataSpectrum2d(Spectrum2d s) {
        // The listener gets the spectrum first, then its title as the data name.
        CydevanSpectrum spectrum = CydevanUtil.convertSpectrum2dToCydevan(s);
        listener.setCydevanSpectrum(spectrum);
        listener.setNameData(spectrum.getTitre());
    }

    /**
     * Recupere les valeurs du spectre selectionné (dans la listener).
     * 
     * @param s
     *            Spectrum1d
     */
    private void loadDataSpectrum1d(Spectrum1d s) {
        // Same order as for Spectrum2d: the spectrum first, then its title as the data name.
        CydevanSpectrum spectrum = CydevanUtil.convertSpectrum1dToCydevan(s);
        listener.setCydevanSpectrum(spectrum);
        listener.setNameData(spectrum.getTitre());
    }
}
