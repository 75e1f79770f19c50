package com.garsazo.cheque.ui;

import javax.swing.JFrame;
import javax.swing.JWindow;

public final class SplashWindow extends JWindow {

	/**
	 * The splash is shown first, then StartupTask runs on a separate thread so the event thread
	 * stays free while it works.
	 */
	public SplashWindow (Messages messages, JFrame parent, JFrame frame, String frameState, int width, int height) {
		super(parent);

		SplashCloser closer = new SplashCloser(this, frameState, frame, width, height);

		// start thread to initialize application
		StartupTask startup = new StartupTask(this, closer, frame, messages);
		
		// Made visible before the helper starts, so the closer always has a shown window to hide.
		this.setVisible(true);
		
		// launch the new thread
		Thread helper = new Thread(startup, "SplashThread");
		helper.start();
	} // end constructor
} // end class SplashWindow
