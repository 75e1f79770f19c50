/*
 * Escape-key action bound in ImportDialog2's constructor: it marks the import as not succeeded,
 * then disposes the dialog, which ends its modal display.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action simply dispose the dialog, i.e. cancel.
 */
final class CancelAction extends AbstractAction {
    private ImportDialog2 dialog;

    CancelAction(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.succeeded = false;
        this.dialog.dispose();
    }
}
