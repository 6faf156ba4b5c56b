/*
 * Stand-in for the host application's selection: what the user picked (a variable, a tool on a
 * variable), handed to editors, tools and views.
 */
package alvolio.ia.gui.kernel;

public interface Selection {

    Object getValue();
}
