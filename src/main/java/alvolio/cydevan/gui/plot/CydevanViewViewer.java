/*
 * Shows a spectrum view variable: the menu manager gets this editor's area, the view is passed on,
 * and the view fills the centre.
 */
package alvolio.cydevan.gui.plot;

import cydevan.gui.plot.CydevanViewInterface;

import alvolio.cydevan.util.CydevanVariableEditorComponent;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Editor of a spectrum view variable: the view under the plug-in's menu bar.
 */
public class CydevanViewViewer extends CydevanVariableEditorComponent<CydevanViewInterface> {

    private static final long serialVersionUID = 1L;

    @Override
    protected Class<CydevanViewInterface> getVariableType() {
        return CydevanViewInterface.class;
    }

    @Override
    protected boolean makeEditorContent() {
        manager.setArea(getArea());
        setView(getValue());
        // The value is cast to Component, so the view must be a Swing component.
        add((Component) getValue(), BorderLayout.CENTER);
        return true;
    }
}
