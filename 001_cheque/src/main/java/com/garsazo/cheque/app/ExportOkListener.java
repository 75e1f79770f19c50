/*
 * Handles the export dialog's OK button: it closes the dialog and sets accepted, which the caller
 * reads through getAccepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK Button Listener
 *
 */
final class ExportOkListener implements ActionListener {
	
	private ExportDialog dialog;
	
	ExportOkListener(final ExportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// close frame
		dialog.dispose();
		dialog.accepted = true;
	}
}
