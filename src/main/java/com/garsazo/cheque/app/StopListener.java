/*
 * Stops a running slideshow by cancelling the slide timer and re-enabling play. A later play
 * creates a new timer, since a cancelled one cannot be reused.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener {

	private SlideshowFrame frame;

	StopListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		frame.stopButton.setEnabled(false);
		frame.playButton.setEnabled(true);
		frame.slideTimer.cancel();
	}

}
