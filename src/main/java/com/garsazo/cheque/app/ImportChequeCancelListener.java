/*
 * Cancel button handler for the cheque import dialog: it marks the dialog not accepted, then
 * disposes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * For the import action; the cancel button
 */
final class ImportChequeCancelListener implements ActionListener {

    private ImportChequeDialog dialog;

    ImportChequeCancelListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // Clearing accepted before disposing lets code that reads the flag afterwards treat the
        // dialog as cancelled.
        this.dialog.accepted = false;
        this.dialog.dispose();
    }
}
