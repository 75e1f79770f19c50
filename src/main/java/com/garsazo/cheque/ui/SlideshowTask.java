package com.garsazo.cheque.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

// advances the slideshow by one page and stops it at the last page
final class SlideshowTask extends TimerTask {			
	
	private PreviewFrame preview;
	
	SlideshowTask(PreviewFrame preview) {
		this.preview = preview;
	}
	
	/**
	 * Runs on the Timer's own thread and hands the step to the event thread. It advances through
	 * the next button, then stops the slideshow once page 8 is reached.
	 */
	public final void run() {
		SwingUtilities.invokeLater(() -> {
			preview.nextButton.doClick();
			if (preview.currentPage == 8) {
				preview.slideshowTimer.cancel();
				preview.playButton.setEnabled(true);
				preview.stopButton.setEnabled(false);
			} // end if
		});
	} // end method run
} // end class SlideshowTask
