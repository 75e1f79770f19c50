package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action used to close the dialog; it occurs upon pressing the esc
 * key on the keyboard.
 */
final class ImportChequeEscapeAction extends AbstractAction {

    private ImportChequeDialog dialog;

    ImportChequeEscapeAction(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same outcome as Cancel: clears the accepted flag, then disposes.
     */
    public void actionPerformed(ActionEvent e) {
        this.dialog.accepted = false;
        this.dialog.dispose();
    }
}
