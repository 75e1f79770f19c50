/*
 * Confirms the import dialog: runs its downloadTemplate step, disposes it, then sets the imported
 * flag the caller reads after the modal dialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
    private ImportFileDialog dialog;

    ConfirmListener(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.downloadTemplate();
        dialog.dispose();
        dialog.imported = true;
    }
}
