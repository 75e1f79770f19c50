/*
 * Cancels ImportDialog2 by setting its succeeded flag to false before disposing it. Code that
 * reads succeeded after the dialog closes then gets false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeImportCancelListener implements ActionListener {
    private ImportDialog2 dialog;

    ChequeImportCancelListener(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        this.dialog.succeeded = false;
        this.dialog.dispose();
    }
}
