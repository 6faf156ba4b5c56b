package cydevan.gui.template;

import cydevan.database.InfoDataBase;

import javax.swing.JFrame;

/**
 * Control of the template manager window, one instance. Only the members the configuration dialog
 * calls; the template manager's own members come with its window.
 */
public class ManageTemplateControl {

	private static ManageTemplateControl instance;

	private JFrame manageTemplateControlFrame;

	public static boolean isInstanceExists() {
		return instance != null;
	}

	public static ManageTemplateControl getInstance() {
		return instance;
	}

	/**
	 * The title names the current line database, as the main window's does.
	 */
	public void updateTitle() {
		if (manageTemplateControlFrame != null) {
			manageTemplateControlFrame.setTitle("Template Manager - " + InfoDataBase.getInfo());
		}
	}
}
