package obtetec.varstatic;

public class Mestab {

  public Mestab() {

  }

  /**
   * Ten shared strings, null until assigned; indexes beyond 9 throw.
   */
  public static String value[] = new String[10];
}
