/*
 * Bound to the Escape key in the slideshow frame's root pane. It cancels the slide timer, then
 * disposes the frame, the same steps as the close button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction3 extends AbstractAction {
	private SlideshowFrame frame;

	EscapeAction3(SlideshowFrame frame) {
		this.frame = frame;

	}

	public final void actionPerformed(ActionEvent e) {
		frame.slideTimer.cancel();
		frame.dispose();
	}

}
