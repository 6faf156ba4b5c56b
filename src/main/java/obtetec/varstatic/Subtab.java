/*
 * Keeps a static String table sized by Constants.LENTAB, each slot null until assigned.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Subtab {

  public Subtab() {

  }

  public static String value[] = new String[Constants.LENTAB];
}
