package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action used to close the dialog; it occurs upon pressing the esc
 * key on the keyboard.
 */
final class CloseReferenceAction extends AbstractAction {

    private ImportReferenceDialog dialog;

    CloseReferenceAction(ImportReferenceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Esc only disposes; this dialog keeps no result flag.
     */
    public void actionPerformed(ActionEvent e) {
        //Close the dialog
        dialog.dispose();
    }
}
