package cydevan.cassisd;

/**
 * The computing server of the models. Only its type is used so far.
 */
public interface Server {
}
