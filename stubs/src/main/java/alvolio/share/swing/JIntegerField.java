/*
 * Stand-in for the host application's text field of an integer.
 */
package alvolio.share.swing;

import javax.swing.JTextField;

public class JIntegerField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** @return the number typed, or null when the text is none */
    public Integer getValue() {
        try {
            return Integer.valueOf(getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue(Integer value) {
        setText(value == null ? "" : value.toString());
    }
}
