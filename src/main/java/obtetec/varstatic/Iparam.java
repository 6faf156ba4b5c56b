/*
 * Holds a shared table of ten integers with set starting values; the final reference still allows
 * writes to its elements.
 */
package obtetec.varstatic;

public class Iparam {

  public Iparam() {

  }

  public static final int value[] = {0, 0, 2, 0, 10, 1, 0, 0, 0, 0};
}
