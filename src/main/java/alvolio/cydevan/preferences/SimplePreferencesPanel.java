package alvolio.cydevan.preferences;

import alvolio.ia.gui.kernel.prefs.AbstractPreferenceHandler;
import alvolio.ia.gui.kernel.prefs.PreferencesPanel;
import alvolio.share.swing.JIntegerField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A simple preferences panel using some {@link PreferenceHandler}s to enable 
 * communication with a {@link PreferencesStore}. 
 * @see PreferencesPanel
 *
 */
public class SimplePreferencesPanel extends PreferencesPanel {
    /** Version id */
    private static final long serialVersionUID = 1L;
    /** Text field widget */
    private JTextField _fieldA;
    /** Integer-only field */
    private JIntegerField _fieldB;

    /**
     * Register the handlers for the panel fields.
     * Upon providing valid{@link PreferenceHandler}s, the preference
     * panel will act as follows:
     * <ul>
     * <li> If the panel is doing its initialization, let the handlers load
     * the settings from the store into the fields. </li>
     * <li> If the panel is doing its commitment, let the handlers save
     * the settings from the fields into the store. </li>
     * <li> If the panel is checking for changes made by the user, let the handlers
     * inspect whether any of the preferences has changed. </li>
     * </ul>
     * So one only requires to create the handlers, the panel will take care of
     * the rest.
     * 
     * @see PreferencesPanel#registerHandler(String, PreferenceHandler).
     */
    @Override
    protected void registerHandlers() {
        // getValue and setValue read _fieldA, which exists only after makeContent has run. The key
        // "Database" identifies this preference in the store.
        registerHandler("Database", new AbstractPreferenceHandler<String>("text") {
            @Override
            public String getValue() {
                return _fieldA.getText();
            }

            @Override
            public void setValue(final String aValue) {
                _fieldA.setText(aValue);
            }
        });
        // The Integer type must match JIntegerField, whose value is passed straight through in
        // both directions. The key "Config" identifies this preference in the store.
        registerHandler("Config", new AbstractPreferenceHandler<Integer>(3) {
            @Override
            public Integer getValue() {
                return _fieldB.getValue();
            }

            @Override
            public void setValue(final Integer aValue) {
                _fieldB.setValue(aValue);
            }
        });
    }

    /**
     * Create the fields or widgets of the panel.
     */
    @Override
    protected void makeContent() {
        setLayout(new BorderLayout());
        // GridLayout fills row by row, left to right, so each label must be added just before its
        // field to give two label/field rows with 5-pixel gaps.
        final JPanel p = new JPanel(new GridLayout(2, 2, 5, 5));
        _fieldA = new JTextField();
        p.add(new JLabel("Database:"));
        p.add(_fieldA);
        _fieldB = new JIntegerField();
        p.add(new JLabel("Config:"));
        p.add(_fieldB);
        add(p, BorderLayout.CENTER);
    }

}
