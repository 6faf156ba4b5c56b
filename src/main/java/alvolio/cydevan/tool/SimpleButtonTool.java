package alvolio.cydevan.tool;

import alvolio.ia.gui.kernel.AbstractTool;
import alvolio.ia.gui.kernel.ToolParameter;
import alvolio.ia.numeric.ArrayData;

import javax.swing.JButton;

/**
 * Simple button tool supporting one ArrayData parameter.
 *
 *@see KernelPart
 *@see Activatable
 *@see ToolActivation
 *@see Tool
 *@see Toolbar
 */
public class SimpleButtonTool extends AbstractTool {
    /** The parameter data. */
    private ArrayData _data;
    
    /** Whether rank or size of the parameter is displayed. */
    private boolean _showSize = true;
    
    /**
     * Construct a simple button tool.
     */
    public SimpleButtonTool() {
        // This registers the single parameter "data" as ArrayData. The component casts the
        // selected value to that type.
        super("simpleButton", new ToolParameter("data", ArrayData.class));
    }
    
    /**
     * Set the data parameter.
     * @param data The data parameter.
     */
    void setData(final ArrayData data) {
        _data = data;
    }
    
    /**
     * Set label on button.
     * @param button The button to set label on.
     */
    void updateLabel(final JButton button) {
        // _data must have been set through setData before this is called.
        int size = _data.getSize();
        int rank = _data.getRank();
        button.setText("Data has "+ (_showSize ? "size " + size : "rank " + rank));
        // Each call flips _showSize, so successive calls alternate between size and rank, starting
        // with size.
        _showSize = ! _showSize; 
    }
}
