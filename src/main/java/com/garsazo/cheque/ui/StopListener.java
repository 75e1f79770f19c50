/*
 * Stops a running slideshow: only play stays enabled and the shared timer is cancelled, so
 * PlayListener must create a fresh Timer to restart.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener {		
	
	private PreviewFrame preview;
	
	StopListener(PreviewFrame preview) {
		this.preview = preview;
	}
	
	public final void actionPerformed (ActionEvent e) {	
		preview.stopButton.setEnabled(false);
		preview.playButton.setEnabled(true);
		preview.slideshowTimer.cancel();
	} // end method actionPerformed
} // end class StopListener
