/*
 * Runs Jython script text on a daemon worker thread and sends the engine's standard and error
 * output to the view's console through a JTextAreaWriter. The manager and engine are static and
 * shared by every instance, so script variables persist between runs unless clearVar empties them,
 * while each new instance rebinds the shared context's writers to its own writer. The constructor
 * sets up the engine and then starts the worker, whose run evaluates the text by type: types 1 and
 * 2 evaluate it whole, and type 0 evaluates only the block holding the editor's selected line and
 * then moves the indicator to the next code block. Worker-side GUI updates go through
 * invokeAndWait and most are skipped once stopRequest has set stopRequested.
 */
package cydevan.gui.scripts;

import cydevan.gui.util.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JythonEval implements Runnable {

	/**
	 * Written by stopRequest on another thread and read by the worker and its GUI callbacks, hence
	 * volatile.
	 */
	private volatile boolean stopRequested;
	private static ScriptEngineManager manager;
	private static ScriptEngine engine;
	private Thread  worker;
	private JTextAreaWriter jythonWriter;
	private String contain;
	private JythonControl control;
	/**
	 * Chooses the mode in evalBlock (0, 1 or 2) and is handed back to setEnableComponents when the
	 * run ends.
	 */
	private int type;
	private boolean isAlive;
	
	public JythonEval(JythonControl control, String contain, int type){
		this.control = control;
		this.contain = contain;
		initScriptEngine();
		this.type = type;
		isAlive = false;
		worker = new Thread(this);
	    worker.setDaemon(true);
	    worker.start();
	}
	
	private void initScriptEngine(){
		
		// Built with the current thread's context class loader so the jython engine is looked up
		// on that loader; once made, manager and engine are reused by later instances.
		if(manager == null) manager = new ScriptEngineManager(Thread.currentThread().getContextClassLoader());
		if(manager != null){
			if(engine == null) engine = manager.getEngineByName("jython");
			// Without an engine the user is told and no writer is attached; run then returns at
			// once because engine is null.
			if(engine == null) {
				System.out.println("engine null");
				Debug.log("jython.jar not found");
				JOptionPane.showMessageDialog(null, "jython.jar not found", "Jython Script", JOptionPane.ERROR_MESSAGE);
				return;
			}
			jythonWriter = new JTextAreaWriter(control.getView().getConsole());
			engine.getContext().setWriter(jythonWriter);
			engine.getContext().setErrorWriter(jythonWriter);
		}
	}
	
	public void run() {
		
		if(manager == null || engine == null) return;
		isAlive = true;
		stopRequested = false;
		BlockBufferedReader reader = null;
		try {
			reader = new BlockBufferedReader(new BufferedReader(new StringReader(contain)));
			try{
				evalBlock(reader);
			}catch(final ScriptException se){
				// A script error is printed to the console prefixed with "@", followed by a fresh
				// prompt sign, unless the run was stopped.
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						if(!stopRequested) {
							control.getView().println("");
							control.getView().println("@" + se.getMessage());
							control.getView().println("");
							control.getView().printlnSign();
						}
					}
				});
			}catch(InterruptedException ie){
				Debug.log("JythonEval/run: Aborted script");
				isAlive = false;
			}catch(OutOfMemoryError oe){
				Debug.log("JythonEval/run: Out of memory: Java heap space");
				isAlive = false;
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run() {
						JOptionPane.showMessageDialog(null, "Out of memory: Java heap space." + 
								JythonModel.NEW_LINE + "Click 'OK' and wait for a moment...", 
								"Jython Script", JOptionPane.ERROR_MESSAGE);
					}
				});
			}catch(IOException ioe){
				Debug.log("JythonEval/run: " + ioe.toString());
				isAlive = false;
			}catch(InvocationTargetException ite){
				Debug.log("JythonEval/run: " + ite.getCause().toString());
				isAlive = false;
			}catch(RuntimeException re){
				Debug.log("JythonEval/run: " + re.toString());
				isAlive = false;
			}
			// Reached after normal completion and after every caught failure, so the components
			// for this type are re-enabled and the console unlocked; after a stop this is skipped.
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					if(!stopRequested) {
						control.setEnableComponents(type, true);
						control.lockConsole(false);
					}
				}
			});
		} catch (Exception e) {
			// InterruptedException or InvocationTargetException thrown by the invokeAndWait calls
			// inside the catch blocks or after them arrive here and are only printed.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignore) {}
			}
		}
		isAlive = false;
    }
    
    public void stopRequest() {
    	// Pending script output is pushed to the console before the run is marked stopped and the
    	// worker is stopped.
    	if (jythonWriter != null) jythonWriter.flush();
        // Set before the interrupt so that GUI callbacks still queued by the worker see it and
        // skip their console and component updates.
        stopRequested = true;
        if (worker != null) {
            worker.interrupt();
            // Jython ends only blocking calls on an interrupt, not running Python code.
            worker.stop();
        }
    }
    
    private void evalBlock(BlockBufferedReader reader) throws ScriptException, IOException, InterruptedException, OutOfMemoryError, InvocationTargetException{
    	if(type == 1 || type == 2){
			// Type 1 empties the shared variables first when auto-clean is on; type 2 keeps them.
			if(type == 1 && JythonModel.getAutoCleanVar())
				clearVar();
			engine.eval(reader);
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					if(!stopRequested) {
						control.getView().printlnSign();
						((MyTextEditor)control.getView().getEditor()).disableLineSelection();
					}
				}
			});
    	}else if(type == 0){
    		// num is the 1-based first line of the current block, which spans num to num +
    		// lineCount - 1.
    		int selectedLine = ((MyTextEditor)control.getView().getEditor()).getSelectedLine();
    		int num = 1;
    		String string = null;
    		int lineCount = 0;
    		boolean found = false;
    		boolean before = true;
    		while(!reader.isEof() && !found){
    			string = reader.getBlock();
    			lineCount = reader.getBlockCount();
    			if(before){
            		if(num == selectedLine || selectedLine < num + lineCount){
            			// A blank selected block is not run; scanning goes on and the next
            			// non-blank block only gets the indicator.
            			if(string == null || string.trim().equals("")){
            				before = false;
                    		num += lineCount;
            			}else{
                			found = true;
                		}
        			}else num += lineCount;
    			}else{
    				if(string.trim().equals(""))
                		num += lineCount;
    				else{
                		((MyTextEditor)control.getView().getEditor()).setIndicator(num - 1);
                		((MyTextEditor)control.getView().getEditor()).setSelectedLine(num - 1);
                		return;
    				}
    			}
    		}
    		if(!before || !found){
    			// the selected block was blank and no code follows it, or no block holds the
    			// selected line
        		return;
    		}
    		found = false;
    		// The block is echoed to the console and marked by the indicator before it is
    		// evaluated.
    		if(!stopRequested && worker.isAlive()){
    			final int indicatorLine = num - 1;
    			final String string_ = string;
    			SwingUtilities.invokeAndWait(new Runnable(){
                    public void run() {
    			    	((MyTextEditor)control.getView().getEditor()).setIndicator(indicatorLine);
    	    	    	control.getView().print(string_ + JythonModel.NEW_LINE);
                    }
    			});
    		}

	    	// Only this block is evaluated, in the shared engine, so names it defines stay
	    	// available to the next step.
	    	engine.eval(string);
			int newLine = 0;
			try{
				if(reader.getBlock().trim().equals("")){
					// skip blank blocks to find the line of the next code block
					newLine = reader.getBlockCount() + num + lineCount;
					while(!reader.isEof() && !found){
						String line_ = reader.getBlock();
						newLine += reader.getBlockCount();
						if(!line_.trim().equals("")) found = true;
					}
					newLine -= reader.getBlockCount();
					--newLine;
				}else newLine = num + lineCount - 1;
			}catch(NullPointerException ne){
				newLine = 0;
				control.getView().println("Script completes, return to the beginning.");
			}
	    	//print the quote and go to the new line
	    	if(!stopRequested && worker.isAlive()){
	    		final int newLine_ = newLine;
	    		SwingUtilities.invokeAndWait(new Runnable(){
	                public void run() {
			    	    control.getView().printlnSign();
			    		((MyTextEditor)control.getView().getEditor()).setIndicator(newLine_);
	                }
	    		});
	    	}
    	}
    }
    
    public boolean isAlive(){
    	return isAlive;
    }
    
    /*
     * Clears the engine-scope variables instead of recreating the script engine
     */
    public static void clearVar(){
    	// Does nothing until an engine exists.
    	if(engine == null) return;
    	engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();
    	Runtime.getRuntime().gc();
    }
}
