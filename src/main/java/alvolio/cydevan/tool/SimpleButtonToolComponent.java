package alvolio.cydevan.tool;

import alvolio.ia.gui.kernel.ToolSelection;
import alvolio.ia.gui.kernel.parts.AbstractEditorComponent;
import alvolio.ia.gui.kernel.util.IconLibrary;
import alvolio.ia.numeric.ArrayData;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * An editor containing a simple button tool.
 *
 *@see KernelPart
 *@see Activatable
 *@see ToolActivation
 *@see Tool
 *@see Toolbar
 */
public class SimpleButtonToolComponent extends AbstractEditorComponent<ToolSelection> {
    /** The version identifier for this Serializable class. */
    private static final long serialVersionUID = 1L;
    
    /** Number of created components. */
    private static int _counter = 1;
    
    /** The tool. */
    private SimpleButtonTool _tool;
    
    /**
     * Construct the editor with a border layout.
     */
    public SimpleButtonToolComponent() {
        super(new BorderLayout());
    }
    
    @Override
    protected Class<ToolSelection> getSelectionType() {
        return ToolSelection.class;
    }
    
    /**
     * Create editor.
     * @return {@code true} to display the editor.
     */
    @Override
    protected boolean makeEditorContent() {
    	final JButton button = new JButton();
    	// _counter is static and shared by all instances and is never reset, so names run "Button
    	// Tool 1", "Button Tool 2" and so on across every editor created.
    	setName("Button Tool " + _counter ++);
    	_tool = (SimpleButtonTool)getSelection().getTool();
    	// The data must be set before updateLabel, which reads both its size and its rank.
    	_tool.setData((ArrayData)getSelection().getSelection().getValue());
    	_tool.updateLabel(button);
  	    // Clicks reuse the same tool, so each one toggles the label between size and rank.
  	    button.addActionListener(new ActionListener() {
    	    public void actionPerformed(final ActionEvent event) {
    	    	_tool.updateLabel(button);
    	    }
    	});
  	    add(button);
        return true;
    }
    
    @Override
    public Icon getComponentIcon() {
        return IconLibrary.VARIABLE;
    }
}
