/*
 * Cancels the slide timer when the slideshow window is being closed through the window system, so
 * the timer thread stops stepping pages.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TimerCancelOnCloseListener extends WindowAdapter {

	private SlideshowFrame frame;

	TimerCancelOnCloseListener(SlideshowFrame frame) {
		this.frame = frame;

	}

	public final void windowClosing(WindowEvent event) {
		frame.slideTimer.cancel();

	}

}
