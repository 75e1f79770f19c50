package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TimerCancelOnCloseListener extends WindowAdapter {

	private SlideshowFrame obj;

	TimerCancelOnCloseListener(SlideshowFrame obj) {
		this.obj = obj;

	}

	/**
	 * Stops the slideshow timer once a window close is requested.
	 */
	public final void windowClosing(WindowEvent arg0) {
		obj.slideTimer.cancel();

	}

}
