/*
 * Stand-in for the SSAP client's panel: service URL (or answer file), position and size, and a
 * Query button.
 */
package eu.lormenia.irap.ssap;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SsapView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final SsapControl control = new SsapControl();

    public SsapView() {
        super(new BorderLayout());
        JTextField service = new JTextField();
        JTextField pos = new JTextField();
        JTextField size = new JTextField(control.getModel().size);
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("Service URL or answer file:"));
        fields.add(service);
        fields.add(new JLabel("POS (ra,dec deg):"));
        fields.add(pos);
        fields.add(new JLabel("SIZE (deg):"));
        fields.add(size);
        JButton query = new JButton("Query");
        query.addActionListener(e -> {
            SsapModel model = control.getModel();
            model.service = service.getText();
            model.pos = pos.getText();
            model.size = size.getText();
            new Thread(control::query, "SSAP query").start();
        });
        add(fields, BorderLayout.NORTH);
        add(query, BorderLayout.SOUTH);
    }

    public SsapControl getControl() {
        return control;
    }
}
