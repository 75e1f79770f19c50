package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

// handles action events on the "play" button
final class PlayListener implements ActionListener {		
	
	private PreviewFrame preview;
	
	PlayListener(PreviewFrame preview) {
		this.preview = preview;
	}
	
	public final void actionPerformed (ActionEvent e) {	
		preview.playButton.setEnabled(false);
		preview.stopButton.setEnabled(true);
		
		// A fresh Timer is needed because a cancelled one cannot schedule again.
		preview.slideshowTimer = new Timer();
		// The first tick comes after (interval - 1) seconds, then one every interval. With 5
		// seconds, ticks fall at 4 s, 9 s, 14 s and so on.
		preview.slideshowTimer.scheduleAtFixedRate(new SlideshowTask(preview), (preview.intervalSeconds - 1) * 1000, preview.intervalSeconds * 1000);
	} // end method actionPerformed
} // end class PlayListener
