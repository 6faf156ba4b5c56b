/*
 * Stand-in: the host application's fit model type. The plug-in's fit results hold their
 * components under this type; the host's own fitting toolbox is not part of this project.
 */
package alvolio.ia.numeric.toolbox.fit;

public abstract class AbstractModel {
}
