/*
 * Forwards the Save click to saveNumberSystem, which stores the chosen value and closes the dialog
 * only if the save succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveNumberSystemListener implements ActionListener {

    private NumberSystemDialog dialog;

    SaveNumberSystemListener(NumberSystemDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        dialog.saveNumberSystem();
    }

}
