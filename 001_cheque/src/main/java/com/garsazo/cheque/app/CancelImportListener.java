/*
 * Handles the Cancel button. It clears confirmed before disposing the dialog, so the code waiting
 * on the modal dialog sees the import as not confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel the import process.
 */
final class CancelImportListener implements ActionListener {
    private ImportDialog dialog;

    CancelImportListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
