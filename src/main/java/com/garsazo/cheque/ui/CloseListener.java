package com.garsazo.cheque.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// handles the close request of the preview window
final class CloseListener extends WindowAdapter {	
	
	private PreviewFrame preview;
	
	CloseListener(PreviewFrame preview) {
		this.preview = preview;
	}

	/**
	 * Stops the slideshow timer on a window-close request, so no slide task keeps running.
	 */
	public final void windowClosing (WindowEvent e) {
		preview.slideshowTimer.cancel();
	} // end method windowClosing
} // end class CloseListener
