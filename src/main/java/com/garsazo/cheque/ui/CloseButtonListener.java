package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// handles action events on the close button
final class CloseButtonListener implements ActionListener {		
	
	private PreviewFrame preview;
	
	CloseButtonListener(PreviewFrame preview) {
		this.preview = preview;
	}
	
	/**
	 * Cancels the timer before disposing, so no slide advance runs against a closed frame.
	 */
	public final void actionPerformed (ActionEvent e) {	
		preview.slideshowTimer.cancel();
		preview.dispose();
	} // end method actionPerformed
} // end class CloseButtonListener
