package cydevan.gui.template;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.template.SqlTemplateManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

public class ListTemplateManager {

	private static final Logger logger = Logger
			.getLogger(ListTemplateManager.class);

	private EventListenerList listeners = new EventListenerList();
	/**
	 * Null until getTemplates first loads it.
	 */
	private ArrayList<String> templateList;

	private ListTemplateManager() {
	}

	private static ListTemplateManager instance;

	public static ListTemplateManager getInstance() {
		if (instance == null) {
			instance = new ListTemplateManager();
		}
		return instance;
	}

	public void addListTemplateListener(ListTemplateListener listener) {
		listeners.add(ListTemplateListener.class, listener);
	}

	public void removeListTemplateListener(ListTemplateListener listener) {
		listeners.remove(ListTemplateListener.class, listener);
	}

	/**
	 * Names starting with "Full" and "All Species" are refused. The file is moved from the enabled
	 * to the disabled folder. The cached list and listeners change only when the move succeeded.
	 */
	public boolean deleteTemplate(String name) {
		if (name.startsWith("Full") || name.equals("All Species")) {
			logger.info("You can't delete this template " + name);
			return false;
		}
		
		File f = new File(Software.getTemplateEnablePath() + File.separator
				+ "template" + name + ".tec");
		new File(Software.getTemplateDisablePath()).mkdirs();
		boolean ok = f.renameTo(new File(Software.getTemplateDisablePath() + File.separator
				+ "template" + name + ".tec"));
		if (!ok)
			logger.error("Error to delete the template file" + name);
		else
			logger.info("Delete template file " + f.getAbsolutePath());
		if(ok){
			getTemplates();
			this.templateList.remove(name);
			fireListTemplateChanged();
		}
		return ok;
	}

	/**
	 * An IOException is logged and treated as a failed import, and neither the list nor the
	 * listeners change.
	 *
	 * @return true when the template was imported
	 */
	public boolean importTemplate(File file) {
		String name;
		try {
			name = SqlTemplateManager.getInstance().importTemplate(file);
		} catch (IOException e) {
			logger.error("Error while importing the template file " + file, e);
			name = null;
		}
		if(name != null){
			if (!getTemplates().contains(name))
				templateList.add(name);
			fireListTemplateChanged();
		}
		return name != null;
	}

	public void fireListTemplateChanged() {
		for (ListTemplateListener listener : listeners
				.getListeners(ListTemplateListener.class)) {
			listener.refreshListTemplate(new ListTemplateEvent(this,
					templateList));
		}
	}

	public ArrayList<String> getTemplates() {
		if (templateList == null) {
			templateList = SqlTemplateManager.getInstance().getTemplatesName();
		}
		// Returns a copy so callers may sort or edit it freely.
		return (ArrayList<String>) templateList.clone();
	}

	public boolean containsDefaultTemplate() {
		ArrayList<String> templates = getTemplates();
		return templates.contains("ISM");
	}
	
	public void addTemplate(String name, List<MoleculeDescription> moleculeList){
		if(SqlTemplateManager.getInstance().createTemplate(name, moleculeList)){
			if (!getTemplates().contains(name))
				templateList.add(name);
			fireListTemplateChanged();
		}
	}
}
