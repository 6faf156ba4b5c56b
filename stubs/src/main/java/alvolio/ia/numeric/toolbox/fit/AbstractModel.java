/*
 * Stand-in for the host application's fit model (a fitted line component); the program only
 * holds it.
 */
package alvolio.ia.numeric.toolbox.fit;

public abstract class AbstractModel {
}
