/*
 * Keeps a single static int shared by every caller, starting at zero.
 */
package obtetec.varstatic;

public class Kountx {

  public Kountx() {

  }

  public static int value;
}
