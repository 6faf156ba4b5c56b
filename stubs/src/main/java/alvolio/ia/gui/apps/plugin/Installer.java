/*
 * Stand-in: the host application's plug-in install hook, which cannot be had here. The host calls
 * install once when it installs a plug-in; false leaves the plug-in uninstalled.
 */
package alvolio.ia.gui.apps.plugin;

public interface Installer {

    /** Installs the plug-in in the host's environment; true on success. */
    boolean install(PluginEnv env);
}
