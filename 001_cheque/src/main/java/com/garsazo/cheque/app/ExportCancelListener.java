package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for when the Cancel button is pressed.
 *
 */
final class ExportCancelListener implements ActionListener {
	
	private ExportDialog dialog;
	
	ExportCancelListener(final ExportDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // close frame
        dialog.dispose();
        // Setting this after dispose is fine, because the modal call returns only after this
        // handler finishes.
        dialog.accepted = false;
    }
}
