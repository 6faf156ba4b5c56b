/*
 * Keeps a process-wide String table of Constants.LENTAB slots that start out null.
 */
package obtetec.varstatic;

import obtetec.utils.Constants;

public class Mestab {

  public Mestab() {

  }

  public static String value[] = new String[Constants.LENTAB];
}
