package com.garsazo.cheque.ui;

import java.awt.Frame;

import javax.swing.JFrame;

// invoked from the event dispatching thread
final class SplashCloser implements Runnable {
	private SplashWindow splash;
	private final String frameState;
	private final JFrame frame;
	private final int width;
	private final int height;
	
	 SplashCloser(SplashWindow splash, String frameState, JFrame frame, int width, int height) {
		this.splash = splash;
		this.frameState = frameState;
		this.frame = frame;
		this.width = width;
		this.height = height;
	} // end constructor

	/**
	 * Must run on the event thread; StartupTask passes it to invokeAndWait.
	 */
	public final void run() {
		// close the splash window
		splash.setVisible(false);
		// "MAX", ignoring case, maximizes the frame before it is shown.
		if (frameState.equalsIgnoreCase("MAX"))
			frame.setExtendedState(Frame.MAXIMIZED_BOTH);

		frame.setVisible(true);
		// The size is applied only when both sides are positive. Otherwise the frame keeps its
		// current size.
		if (this.width > 0 && this.height > 0) {
			frame.setSize(this.width, this.height);
			if (!this.frameState.equalsIgnoreCase("MAX")) {
				// position frame at center of screen if it is not MAX
		    	frame.setLocation((splash.getToolkit().getScreenSize().width / 2) - (frame.getWidth()  / 2), (splash.getToolkit().getScreenSize().height / 2) - (frame.getHeight() / 2));
			}
		} // end if		
		splash.dispose();
	} // end method run
} // end class SplashCloser;
