/*
 * Shares one script window through a static flag and instance: getInstance builds a frame only
 * while the flag is clear, and closing the window clears it so the next call builds a new one. The
 * constructor queues layout and listener setup on the Swing event thread, so getJythonView returns
 * null until that queued work has run. Closing depends on the view's saveAll; only when it
 * succeeds are script variables cleared and the frame disposed.
 */
package cydevan.gui.scripts;

import cydevan.gui.util.Debug;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.WindowConstants;

/**
 * Sets up GUI for Jython Script.
 *  
 *
 */
public class JythonFrame extends JFrame {
	private static boolean instanced = false;
	private static JythonFrame jythonInstance;
	
	private JythonView jythonView;
	private Image iconImage;
	
	public JythonFrame(Image img) {
		iconImage = img;
		start();
	}
	
	private void createAndShowGUI() {
		setTitle("Jython Script");
		
		jythonView = new JythonView();
		jythonView.setParentFrame(this);
		getContentPane().add(jythonView, BorderLayout.CENTER);
		
		// Closing is left to the windowClosing handler below, so a refused or cancelled save keeps
		// the window open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLocation(100,100);
		setIconImage(iconImage);
		
		addWindowListener(new WindowAdapter() {		// consume event
			public void windowActivated(WindowEvent e) {
				super.windowActivated(e);
				jythonView.getEditor().requestFocus();
			}
			
			public void windowClosing(WindowEvent e) {
				if (!jythonView.saveAll(true)) return;
				JythonEval.clearVar();
				
				super.windowClosing(e);
				// Clearing the flag lets the next getInstance call create a fresh frame.
				instanced = false;
				dispose();
			}
		});
		pack();
	}
	
	public void start() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
	public final JythonView getJythonView() {
		return jythonView;
	}
	
	public static void main(String[] args) {
		try {
		    for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
		        Debug.log(info.getClassName());
		    	// Takes the first installed look and feel whose name ends with Nimbus; any failure
		    	// leaves the default in place.
		    	if (info.getName().endsWith("Nimbus")) {
		    		Debug.log("Nimbus");
		            UIManager.setLookAndFeel(info.getClassName());
		            break;
		        }
		    }
		} catch (Exception e) {
		    // If Nimbus is not available, you can set the GUI to another look and feel.
		}
		final JythonFrame instance = getInstance(null);
		instance.setVisible(true);
		instance.toFront();
	}
	
	public static JythonFrame getInstance(Image img) {
		if (!instanced) {
			instanced = true;
			jythonInstance = new JythonFrame(img);
		}
		return jythonInstance;
	}
	
	public static final boolean isInstanced() {
		return instanced;
	}
}
