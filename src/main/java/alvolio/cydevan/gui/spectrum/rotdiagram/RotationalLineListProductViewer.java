package alvolio.cydevan.gui.spectrum.rotdiagram;

import cydevan.gui.plot.rotdiagram.LineListProductVariable;
import cydevan.gui.plot.rotdiagram.RotationalView;

import alvolio.cydevan.util.CydevanVariableEditorComponent;
import alvolio.ia.gui.kernel.Selection;
import alvolio.ia.gui.kernel.VariableSelection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Panneau d'affichage d'un LineListProduct dans l'application
 * Diagramme rotationnel.
 * 
 */
public class RotationalLineListProductViewer extends CydevanVariableEditorComponent<LineListProductVariable> {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every instance, addSelection and the drop handler all act on the view built by
     * the most recent makeEditorContent call.
     */
    private static RotationalView view;

    @Override
    protected Class<LineListProductVariable> getVariableType() {
        return LineListProductVariable.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    /**
     * Depends on makeEditorContent having run first, because view is only set there. The selection
     * value must be a LineListProductVariable or the cast throws.
     */
    public boolean addSelection(Selection selection) {
        // Adding a new selection will replace the existing one.
        LineListProductVariable var = (LineListProductVariable) selection.getValue();
        view.setLineProductVariable(var);
        return true;
    }

    @Override
    protected boolean makeEditorContent() {
        manager.setArea(getArea());
        LineListProductVariable var = getValue();
        // A new view replaces the static one, so any earlier viewer of this class now shares this
        // view.
        view = new RotationalView(var);

        @SuppressWarnings("unused")
        DropTarget dt = new DropTarget(view.getDataPanel().getSelectWritePanel(), new DropTargetAdapter() {
            @Override
            public void dropActionChanged(DropTargetDragEvent dtde) {
            }

            @Override
            public void drop(DropTargetDropEvent evt) {
                try {
                    // Get data from the drop event.
                    Transferable transferable = evt.getTransferable();

                    // Get the types of data in the transferable
                    DataFlavor[] flavors = transferable.getTransferDataFlavors();
                    // Only the first flavor carrying a LineListProductVariable is used; later
                    // flavors are ignored.
                    for (int i = 0; i < flavors.length; i++) {
                        // Get the value for this data flavor.
                        if (transferable.getTransferData(flavors[i]) instanceof VariableSelection) {

                            // The data must be a VariableSelection:
                            VariableSelection variableSelection = (VariableSelection) transferable.getTransferData(flavors[i]);
                            // Check if the value of this selection is a LineListProductVariable:
                            if (variableSelection.getValue() instanceof LineListProductVariable) {
                                // This variable is accepted for a drop.
                                evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

                                // Load the data file of the transfered variable

                                LineListProductVariable var = (LineListProductVariable) variableSelection.getValue();
                                // A variable without a file path still completes the drop, but
                                // nothing is loaded.
                                if (var.getPathFile() != null) {
                                    view.getDataPanel().readDataFile(var.getPathFile());
                                }

                                // Close the drop
                                evt.dropComplete(true);
                                // Exit from the method.
                                return;
                            }
                        }
                    }
                    // If we arrive here, the data has not been loaded (it was no LineListProductVariable).
                    evt.rejectDrop();
                } catch (Exception e) {
                    // Any failure while reading the transfer data or the file ends in rejectDrop,
                    // even after acceptDrop was called.
                    e.printStackTrace();
                    evt.rejectDrop();
                }
            }
        });

        this.setView(view);
        view.setPreferredSize(new Dimension(900, 500));
        add(view, BorderLayout.CENTER);
        return true;
    }

}
