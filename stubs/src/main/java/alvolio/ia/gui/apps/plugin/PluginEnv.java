/*
 * Stand-in: the host application's environment handed to a plug-in's install hook, which cannot
 * be had here. The plug-in calls none of its members.
 */
package alvolio.ia.gui.apps.plugin;

public class PluginEnv {
}
