/*
 * Starts the slideshow. It disables play, enables stop and schedules SlideshowTask to step the
 * pages on a new timer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

final class PlayListener implements ActionListener {

	private SlideshowFrame frame;

	PlayListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		frame.playButton.setEnabled(false);
		frame.stopButton.setEnabled(true);
		// A cancelled java.util.Timer cannot take new tasks, so each play replaces the frame's
		// timer with a fresh one.
		frame.slideTimer = new Timer();
		// With the default of 5 seconds, the first step comes after 4000 ms and each later one
		// every 5000 ms.
		frame.slideTimer.scheduleAtFixedRate(new SlideshowTask(frame),
				(frame.intervalSeconds - 1) * 1000, frame.intervalSeconds
						* 1000);
	}

}
