package alvolio.cydevan.gui.spectrum.rotdiagram;

import cydevan.gui.plot.rotdiagram.LineListProductVariable;
import cydevan.gui.plot.rotdiagram.RotationalView;

import alvolio.cydevan.util.CydevanVariableEditorComponent;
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
 * Panneau d'affichage d'un diagramme rotationnel.
 * 
 */
public class RotationalViewer extends CydevanVariableEditorComponent<RotationalView> {

    private static final long serialVersionUID = 1L;
    /**
     * The view of this editor, set by makeEditorContent; the drop handler reads files into it.
     */
    private RotationalView view;

    @Override
    protected Class<RotationalView> getVariableType() {
        return RotationalView.class;
    }    

    @Override
    protected boolean makeEditorContent() {
        manager.setArea(getArea());
        // The edited value is itself the view; unlike the line list viewer, no new view is built
        // here.
        view = getValue();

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
                    // Only line lists are accepted, even though this editor holds a
                    // RotationalView. The first flavor carrying a LineListProductVariable wins.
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
                                // With no file path the drop still completes and the view is left
                                // as it was.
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
                    // Errors while reading the transfer data or the file end in rejectDrop.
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
