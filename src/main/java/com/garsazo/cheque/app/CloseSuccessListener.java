package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes dialog after import task ends successfully.
 */
final class CloseSuccessListener implements ActionListener {
    /**
     * Used for both buttons of the success confirm dialog, so either button marks the import as
     * succeeded.
     */
    private ProgressTickListener parent;

    CloseSuccessListener(ProgressTickListener parent) {
        this.parent = parent;
    }

    /**
     * Satisfies action performed event. 
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.parent.dialog.dispose();
        this.parent.dialog.succeeded = true;
    }
}
