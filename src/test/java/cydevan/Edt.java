package cydevan;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** Runs test code on the event dispatch thread. */
public class Edt {

	/** @return what the task gives, run on the event thread; its exception or failed assertion is thrown here */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception | AssertionError e) {
				error.set(e instanceof Exception ? (Exception) e : new Exception(e));
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}
}
