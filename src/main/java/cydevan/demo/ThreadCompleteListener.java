package cydevan.demo;

/**
 * 
 * Interface for close the Demo GUI
 *
 */
public interface ThreadCompleteListener {
	
	/**
	 * Notifier used to warn the GUI
	 * @param t
	 */
	void notifyEndOfWork(Thread t);
}
