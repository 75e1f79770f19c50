/*
 * Handles the restore dialog's Cancel button: it clears accepted and closes the dialog, so
 * getAccepted reports false and filePath keeps its earlier value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel Button Listener
 *
 */
final class RestoreCancelListener implements ActionListener {
	
	private RestoreDialog dialog;
	
	RestoreCancelListener(final RestoreDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // close frame
        dialog.accepted = false;
        dialog.dispose();
    }
}
