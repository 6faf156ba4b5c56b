/*
 * Stand-in: the dialog of a step-by-step wizard (the com.nexes.wizard framework, which no
 * registry serves). A modal dialog shows one registered step at a time, with Back, Next (Finish
 * on the last step) and Cancel.
 */
package com.nexes.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class Wizard {

    /** Return codes of showModalDialog and close (2: an error closed it). */
    public static final int FINISH_RETURN_CODE = 0;
    public static final int CANCEL_RETURN_CODE = 1;

    private final JDialog dialog;
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final Map<Object, WizardPanelDescriptor> panels = new HashMap<Object, WizardPanelDescriptor>();
    private WizardPanelDescriptor current;
    private int returnCode = CANCEL_RETURN_CODE;

    public Wizard(Frame owner) {
        dialog = new JDialog(owner, true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(CANCEL_RETURN_CODE);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        backButton.addActionListener(e -> setCurrentPanel(current.getBackPanelDescriptor()));
        nextButton.addActionListener(e -> {
            Object next = current.getNextPanelDescriptor();
            if (WizardPanelDescriptor.FINISH.equals(next)) {
                close(FINISH_RETURN_CODE);
            } else {
                setCurrentPanel(next);
            }
        });
        cancelButton.addActionListener(e -> close(CANCEL_RETURN_CODE));
        JPanel buttons = new JPanel();
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
        panel.setWizard(this);
        panels.put(id, panel);
        cardPanel.add(panel.getPanelComponent(), id.toString());
    }

    /** Moves to the step registered under id: hides the current one, shows the new one. */
    public void setCurrentPanel(Object id) {
        WizardPanelDescriptor next = panels.get(id);
        if (next == null) {
            return;
        }
        if (current != null) {
            current.aboutToHidePanel();
        }
        current = next;
        next.aboutToDisplayPanel();
        Object back = next.getBackPanelDescriptor();
        setBackButtonEnabled(back != null && panels.containsKey(back));
        setNextFinishButtonEnabled(true);
        nextButton.setText(WizardPanelDescriptor.FINISH.equals(next.getNextPanelDescriptor()) ? "Finish" : "Next >");
        cards.show(cardPanel, id.toString());
        next.displayingPanel();
    }

    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public void setNextFinishButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /** Presses Next (Finish on the last step), if it is enabled. */
    public void clickNexButton() {
        nextButton.doClick(0);
    }

    /** Shows the dialog and waits until it closes. */
    public int showModalDialog() {
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
        return returnCode;
    }

    /** Closes the dialog with the code showModalDialog returns; any thread may call it. */
    public void close(int code) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> close(code));
            return;
        }
        returnCode = code;
        dialog.dispose();
    }
}
