/*
 * Guide button handler: it saves the welcome setting and closes the dialog, then queues the
 * slideshow window on the event thread so that it is built after the current event finishes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class WelcomeGuideListener implements ActionListener {

	private WelcomeDialog dialog;

	WelcomeGuideListener(final WelcomeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		this.dialog.closeWizard();
		SwingUtilities.invokeLater(() -> {
			SlideshowFrame frame;
			frame = new SlideshowFrame(dialog.bundle);
			frame.buildUi();
		});
	}
}
