/*
 * Holds a static int table of Constants.LENTAB entries, shared by all code and zero-filled
 * initially.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Nertab {

  public Nertab() {

  }

  public static int value[] = new int[Constants.LENTAB];
}
