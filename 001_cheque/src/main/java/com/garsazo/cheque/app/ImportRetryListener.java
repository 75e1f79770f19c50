package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the buttons of the import result dialog; closes the import dialog
 */
final class ImportRetryListener implements ActionListener {

    private ImportProgressListener2 progressListener;

    ImportRetryListener(ImportProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Either result button leads here, so both mark the import accepted.
     */
    public void actionPerformed(ActionEvent e) {
        this.progressListener.dialog.dispose();
        this.progressListener.dialog.confirmed = true;
    }
}
