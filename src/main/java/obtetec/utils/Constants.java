package obtetec.utils;

/**
 * Class for obtetec constants.
 */
public class Constants {

    /**
     * Length of tab
     */
    public static final int LENTAB = 10;
    
    /**
     * new line.
     */
    public static final String NEWLIN = "$$";
}
