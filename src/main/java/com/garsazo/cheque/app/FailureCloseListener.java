package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes dialog after import task ended with errors, user aggrees to close.
 */
final class FailureCloseListener implements ActionListener {
    private ProgressTickListener parent;

    FailureCloseListener(ProgressTickListener parent) {
        this.parent = parent;
    }

    /**
     * Satisfies action performed event. 
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The error dialog is closed before the import dialog. succeeded is left untouched, so it
        // stays false.
        this.parent.dialog.errorDialog.dispose();
        this.parent.dialog.dispose();
    }
}
