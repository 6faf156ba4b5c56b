/*
 * Shows a small Swing panel as a site view: init stores the ViewPart, registers the panel for
 * SelectionEvents and builds a button above a text area. Whenever the selection changes to a
 * variable whose value is a SpectrumAnalysisModel, selectionChanged lists the names of that
 * model's public methods in the text area. getIcon and getId delegate to the stored part, so they
 * depend on init having run first.
 */
package alvolio.cydevan.view;

import cydevan.gui.model.spectrumanalysis.SpectrumAnalysisModel;

import alvolio.ia.gui.kernel.SiteEvent;
import alvolio.ia.gui.kernel.SiteEventListener;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.ia.gui.kernel.event.SelectionEvent;
import alvolio.ia.gui.kernel.parts.ViewPart;
import alvolio.ia.gui.kernel.parts.Viewable;

import java.awt.BorderLayout;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

@Deprecated
public class MyView extends JPanel implements Viewable, SiteEventListener {
        
        /**
         * Null until init runs, so getIcon and getId fail with a NullPointerException if called
         * earlier.
         */
        private ViewPart _part;
        /**
         * Created only in makeActions, so selectionChanged relies on init having built the
         * content.
         */
        private JTextArea _text;
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#dispose()
         */
        public void dispose() {
                // Do nothing
        }
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#getIcon()
         */
        public Icon getIcon() {
                return getPart().getIcon();
        }
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#getId()
         */
        public String getId() {
                return getPart().getId();
        }
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#getTitle()
         */
        public String getTitle() {
                return "cydevan View";
        }
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#init(ViewPart)
         */
        public void init(final ViewPart part) {
                // The part is stored before the listener is added, since later calls go through
                // it.
                _part = part;
                _part.getEventHandler().addEventListener(SelectionEvent.class, this);
                makeActions();
        }
        
        /**
         * @see alvolio.ia.gui.kernel.parts.Viewable#getPart()
         */
        public ViewPart getPart() {
                return _part;
        }
    
        private void makeActions() {
                // The button has no listener; only the text area is updated by selection events.
                this.setLayout(new BorderLayout());
                this.add(new JButton("Cydevan test"), BorderLayout.NORTH);
                _text = new JTextArea();
                _text.setAutoscrolls(true);
                _text.setWrapStyleWord(true);
                this.add(_text, BorderLayout.CENTER);
        }

        /**
         * @see alvolio.ia.gui.kernel.SiteEventListener#selectionChanged(alvolio.ia.gui.kernel.SiteEvent)
         */
        public void selectionChanged(final SiteEvent event) {
        	// The cast holds because init registers this listener for SelectionEvent only.
        	SelectionEvent selectionEvent = (SelectionEvent)event;
            if (selectionEvent.getSelection() instanceof VariableSelection) {
        		VariableSelection variableSelection = (VariableSelection)selectionEvent.getSelection();
        		// Any other selected value, or a non-variable selection, leaves the text as it
        		// was.
        		if ( variableSelection.getValue() instanceof SpectrumAnalysisModel) {
        			SpectrumAnalysisModel model = (SpectrumAnalysisModel)variableSelection.getValue();
        			// getMethods returns the public methods, inherited ones included, in no
        			// particular order, so overloads and Object's methods show up as repeated or
        			// extra names.
        			Method[] meth = model.getClass().getMethods();
        			StringBuffer buff = new StringBuffer();
        			for (Method method : meth) {
        				buff.append(method.getName() + "\n");
					}
					// setText replaces the previous listing rather than appending to it.
					_text.setText(buff.toString());
				}
        	}
        }

}
