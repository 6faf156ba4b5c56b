/*
 * Combo box of template names taken from ListTemplateManager. The list is rebuilt with "All
 * Species" first, then names starting with "Full", then the rest, and header entries go in front.
 */
package cydevan.gui.template;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class JComboBoxTemplate extends JComboBox {

	private boolean withCommands = false;

	public final static String TEMPLATE = "-- Template --";
	public final static String SAVE_TEMPLATE = "Save Template";
	public final static String OPERATIONS_TEMPLATE = "-- Operations --";
	public final static String TEMPLATE_MANAGER = "Template Manager";

	public JComboBoxTemplate(boolean withCommands_) {
		super();
		withCommands = withCommands_;
		refreshList();
	}

	public void refreshList() {
		ArrayList<String> templates = ListTemplateManager.getInstance()
				.getTemplates();
		// getTemplates returns a copy, so this sort leaves the manager's cached list untouched.
		Collections.sort(templates);
		refreshList(templates);
	}

	public void refreshList(ArrayList<String> templates_) {
		ArrayList<String> templates = new ArrayList<String>();

		// Add db templates
		if (templates_.contains("All Species")) {
			templates.add("All Species");
		}
		for (String s : templates_) {
			if (s.startsWith("Full") && !s.equals("All Species")) {
				templates.add(s);
			}
		}
		for (String s : templates_) {
			if (!s.startsWith("Full") && !s.equals("All Species")) {
				templates.add(s);
			}
		}
		// With input [ISM, Full A, All Species], the command model is [-- Operations --, Save
		// Template, Template Manager, -- Template --, All Species, Full A, ISM]; without commands
		// it is [-- Template --, All Species, Full A, ISM].
		if (withCommands) {
			templates.add(0, OPERATIONS_TEMPLATE);
			templates.add(1, SAVE_TEMPLATE);
			templates.add(2, TEMPLATE_MANAGER);
			templates.add(3, TEMPLATE);
		}
		else {
			templates.add(0, TEMPLATE);
		}

		// The old model is replaced, so the previous selection is lost and the first entry becomes
		// selected.
		setModel(new DefaultComboBoxModel(templates.toArray(new String[templates
				.size()])));
	}

}
