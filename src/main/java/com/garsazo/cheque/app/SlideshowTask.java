package com.garsazo.cheque.app;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class SlideshowTask extends TimerTask {

	private SlideshowFrame frame;

	SlideshowTask(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void run() {
		// The step runs on the event thread, not on the Timer's own thread.
		SwingUtilities.invokeLater(() -> {
			frame.nextButton.doClick();
			// Once the last page, index 13, is reached, the show stops and Play is enabled again.
			if (frame.pageIndex == 13) {
				frame.slideTimer.cancel();
				frame.playButton.setEnabled(true);
				frame.stopButton.setEnabled(false);
			}
		});
	}

}
