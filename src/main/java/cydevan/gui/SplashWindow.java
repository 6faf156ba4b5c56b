/*
 * Shows a splash window with an image and a progress bar under it, centred on the given frame, and
 * moves the bar from a separate thread. The constructor builds and shows the window at once.
 * start() then runs the sweep loop, and after abort() run() disposes the window on the Swing event
 * thread.
 */
package cydevan.gui;

import cydevan.gui.util.CydevanRessource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SplashWindow extends Thread {

	private JProgressBar progressBar = null;

	/**
	 * This is both the bar's maximum and the number of 250 ms steps in one sweep.
	 */
	private int maxValue = 0;

	private JWindow wind ;

	private AtomicBoolean abort;

	final Runnable closerRunner = new Runnable() {
		@Override
		public void run() {
			wind.setVisible(false);
			wind.dispose();
		}
	};

	public SplashWindow(Frame frame, int wait) {

		wind = new JWindow(frame);

		abort = new AtomicBoolean(false);

		maxValue = wait;

		progressBar = new JProgressBar(0, maxValue);

		wind.getContentPane().add(progressBar, BorderLayout.SOUTH);

		JLabel image = new JLabel(CydevanRessource.getSplashImage());

		wind.getContentPane().add(image, BorderLayout.CENTER);

		wind.pack();

		Dimension labelSize = image.getPreferredSize();

		// Center the splash on the parent frame
		int centerX = frame.getX() + frame.getWidth() / 2;
		int centerY = frame.getY() + frame.getHeight() / 2;
		// A 800x600 frame at (100, 50) and a 400x300 image give (300, 200).
		wind.setLocation(centerX - labelSize.width / 2, centerY - labelSize.height / 2);
		wind.setVisible(true);

	}

	@Override
	public void run() {

		// The flag is checked only between sweeps, so after abort() the current sweep still runs
		// to its end; with wait = 20 one sweep lasts 20 × 250 ms = 5 s.
		while (!abort.get()) {
			for (int j = 0; j < maxValue; j++) {
				progressBar.setValue(j);

				progressBar.repaint();

				// An interrupt is only printed, so it cuts one pause short but does not stop the
				// loop.
				try {
					sleep(250);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		}
		close();

	}

	/**
	 * Ends the sweep; run() then closes the splash.
	 */
	public void abort() {
		abort.set(true);
	}

	public void close() {

		try {
			SwingUtilities.invokeAndWait(closerRunner);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

}
