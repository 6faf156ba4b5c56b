package obtetec.varstatic;

public class Subtab {

  public Subtab() {

  }

  /**
   * Ten shared strings, each null until assigned.
   */
  public static String value[] = new String[10];
}
