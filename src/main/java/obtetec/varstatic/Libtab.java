/*
 * Holds a static String table of Constants.LENTAB slots, each null until assigned.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Libtab {

  public Libtab() {

  }

  public static String value[] = new String[Constants.LENTAB];
}
