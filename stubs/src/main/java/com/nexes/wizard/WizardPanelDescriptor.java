/*
 * Stand-in: a panel of a step-by-step wizard dialog (the com.nexes.wizard framework, which no
 * registry serves). A descriptor holds the step's component and names the steps before and after
 * it; the Wizard calls its hooks around each move.
 */
package com.nexes.wizard;

import java.awt.Component;

public class WizardPanelDescriptor {

    /** The next identifier of the last step: Next becomes Finish and closes the wizard. */
    public static final String FINISH = "FINISH";

    private Object identifier;
    private Component component;
    private Wizard wizard;

    public final void setPanelDescriptorIdentifier(Object id) {
        identifier = id;
    }

    public final Object getPanelDescriptorIdentifier() {
        return identifier;
    }

    public final void setPanelComponent(Component panel) {
        component = panel;
    }

    public final Component getPanelComponent() {
        return component;
    }

    final void setWizard(Wizard w) {
        wizard = w;
    }

    public final Wizard getWizard() {
        return wizard;
    }

    /** The identifier of the next step, FINISH for the last; null: none. */
    public Object getNextPanelDescriptor() {
        return null;
    }

    /** The identifier of the step before; null: none, Back is off. */
    public Object getBackPanelDescriptor() {
        return null;
    }

    /** Called before the step is shown. */
    public void aboutToDisplayPanel() {
    }

    /** Called once the step is shown. */
    public void displayingPanel() {
    }

    /** Called before the step is left. */
    public void aboutToHidePanel() {
    }
}
