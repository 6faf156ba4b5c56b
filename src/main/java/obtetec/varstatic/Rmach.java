/*
 * Holds six static doubles shared by all code, each 0.0 until assigned.
 */
package obtetec.varstatic;

public class Rmach {

  public Rmach() {

  }

  public static double value[] = new double[6];
}
