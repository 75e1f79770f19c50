package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** action for making the ESCAPE key close this frame */
final class EscapeAction extends AbstractAction {
	
	private PreviewFrame preview;
	
	EscapeAction(PreviewFrame preview) {
		this.preview = preview;
	}
	
	/**
	 * Cancels the timer before disposing, so the slideshow task cannot click a disposed frame.
	 */
	public final void actionPerformed (ActionEvent e) {
		preview.slideshowTimer.cancel();
		preview.dispose();
	} // end method actionPerformed
} // end class EscapeAction
