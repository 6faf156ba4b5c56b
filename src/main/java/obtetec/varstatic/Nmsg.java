/*
 * Keeps a static int shared across callers, zero until assigned; instances hold no state.
 */
package obtetec.varstatic;

public class Nmsg {
    /**
     * Message Number
     */
    public static int value;

    public Nmsg() {
    }
}
