package cydevan.gui.plot.rotdiagram;

/**
 * Class which contain some parameters to use the fitting.
 * 
 */
public abstract class RotationalValue {

  /** Error bar value. */
  public static final int ERROR = 40;

  /** Data point value. */
  public static final int DATA = 41;
  
  /** Value for each line. */
  public static final int LINKS = 0;
  
  /** Value rectangle. */
  public static final int RECTANGLE = 101;
  
}
