/*
 * Swaps the splash for the main frame on the event thread. It hides the splash and maximizes the
 * frame when mode is "MAX", then shows the frame. When both dimensions are positive it sizes the
 * frame and, unless maximized, centres it. Last, it disposes of the splash.
 */
package com.garsazo.cheque.ui;

import javax.swing.JFrame;

final class FrameShower implements Runnable {
	private SplashWindow window;
	private final String mode;
	private final JFrame frame;
	private final int width;
	private final int height;

	FrameShower(final SplashWindow splashWindow, final String mode, final JFrame frame, final int width,
			final int height) {
		this.window = splashWindow;
		this.mode = mode;
		this.frame = frame;
		this.width = width;
		this.height = height;
	}

	@Override
		public final void run() {
		this.window.setVisible(false);
		if (this.mode.equalsIgnoreCase("MAX")) {
			this.frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		this.frame.setVisible(true);
		// A zero or negative width or height leaves the frame's current size.
		if (this.width > 0 && this.height > 0) {
			this.frame.setSize(this.width, this.height);
			if (!this.mode.equalsIgnoreCase("MAX")) {
				// For example, on a 1920x1080 screen a 1000x700 frame is placed at (460, 190).
				this.frame.setLocation(
						this.window.getToolkit().getScreenSize().width / 2 - this.frame.getWidth() / 2,
						this.window.getToolkit().getScreenSize().height / 2 - this.frame.getHeight() / 2);
			}
		}
		this.window.dispose();
	}
}
