package obtetec.varstatic;

public class Kount {

  public Kount() {

  }

  /**
   * Ten slots shared across the program, all zero until written.
   */
  public static int value[] = new int[10];
}
