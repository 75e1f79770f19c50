/*
 * Closes the slideshow from its close button, cancelling the slide timer before disposing the
 * frame so no queued slide step keeps firing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

	private SlideshowFrame frame;

	CloseButtonListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		frame.slideTimer.cancel();
		frame.dispose();
	}

}
