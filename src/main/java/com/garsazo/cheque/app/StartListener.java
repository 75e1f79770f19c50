/*
 * Start button handler: it hands each click to ImportDialog2.startImport, which checks the chosen
 * file and launches the import.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener {
    private ImportDialog2 dialog;

    StartListener(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        this.dialog.startImport();
    }
}
