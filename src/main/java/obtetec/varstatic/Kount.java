/*
 * Keeps one process-wide int table of Constants.LENTAB entries, all zero until written.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Kount {

  public Kount() {

  }

  public static int value[] = new int[Constants.LENTAB];
}
