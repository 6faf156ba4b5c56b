/*
 * Stand-in for the host application's action of a site part (editor, view).
 */
package alvolio.ia.gui.kernel;

import javax.swing.Action;

public interface SiteAction extends Action {
}
