/*
 * Disposes the trial-end dialog it was given each time its action fires, so the Close button
 * dismisses that dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
    private TrialEndDialog dialog;

    CloseDialogListener(TrialEndDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
    }
}
