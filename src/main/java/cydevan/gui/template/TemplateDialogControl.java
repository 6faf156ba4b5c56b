package cydevan.gui.template;

/**
 * Control of TemplateDialog. The dialog is modal and has no getter for its control, so the choice
 * is kept here, where the opener reads it once the dialog's constructor has returned.
 */
public class TemplateDialogControl {

	/** No choice: the dialog was cancelled or closed. */
	public static final int NO_CHOICE = 0;
	/** Use the template file that comes in. */
	public static final int TEMPLATE_FILE = 1;
	/** Keep the user's own template. */
	public static final int OWN_TEMPLATE = 2;
	/** Merge both templates. */
	public static final int MERGE = 3;

	private static int choice = NO_CHOICE;
	private static boolean applyToAll = false;

	private final TemplateDialog dialog;

	public TemplateDialogControl(TemplateDialog dialog) {
		this.dialog = dialog;
		choice = NO_CHOICE;
		applyToAll = false;
	}

	public void okButtonClicked() {
		if (dialog.getModifyTemplateFileRbtn().isSelected()) {
			choice = TEMPLATE_FILE;
		} else if (dialog.getModifyDatabaseRbtn().isSelected()) {
			choice = OWN_TEMPLATE;
		} else if (dialog.getMergeRbtn().isSelected()) {
			choice = MERGE;
		}
		applyToAll = dialog.getApplyToAllCbx().isSelected();
		dialog.setVisible(false);
	}

	/**
	 * @return the choice of the last dialog, NO_CHOICE when it was cancelled
	 */
	public static int getChoice() {
		return choice;
	}

	/**
	 * @return true if the last choice is to apply to all the following conflicts
	 */
	public static boolean isApplyToAll() {
		return applyToAll;
	}
}
