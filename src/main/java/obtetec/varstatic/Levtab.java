/*
 * Holds a static int table sized by Constants.LENTAB, shared by all code and zero-filled at start.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Levtab {

  public Levtab() {

  }

  public static int value[] = new int[Constants.LENTAB];
}
