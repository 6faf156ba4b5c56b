import cydevan.plugin.wizard.DBInstaller;

import alvolio.ia.gui.apps.plugin.PluginEnv;

/**
 * Interface is fully qualified because this class's simple name shadows it.
 */
public class Installer implements alvolio.ia.gui.apps.plugin.Installer {

	/**
	 * Install hook for the CYDEVAN plugin. Delegates the installation to the DBInstaller.
	 */
	public boolean install(PluginEnv env) {
		DBInstaller installer = new DBInstaller();
		// The installer's result is passed back unchanged as the hook's outcome.
		return installer.install(env);		
	}
}
