package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the buttons of the import result dialog; closes the import dialog
 */
final class ImportRetryListener implements ActionListener {

    private ImportChequeProgressListener progressListener;

    ImportRetryListener(ImportChequeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Either result button leads here, so both mark the import accepted.
     */
    public void actionPerformed(ActionEvent e) {
        this.progressListener.dialog.dispose();
        this.progressListener.dialog.accepted = true;
    }
}
