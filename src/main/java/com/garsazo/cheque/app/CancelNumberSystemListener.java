/*
 * Closes the number system dialog on Cancel without saving, so the numberSystem choice is dropped
 * and AppSettings stays unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelNumberSystemListener implements ActionListener {

    private NumberSystemDialog dialog;

    CancelNumberSystemListener(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.dispose();
    }

}
