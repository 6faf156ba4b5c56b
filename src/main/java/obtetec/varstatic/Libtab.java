package obtetec.varstatic;

public class Libtab {

  public Libtab() {

  }

  /**
   * All ten entries start as null, so readers must allow for unset slots.
   */
  public static String value[] = new String[10];
}
