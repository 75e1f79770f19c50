package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class handles the escape key
 */
final class EscapeAction extends AbstractAction {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    EscapeAction(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same result as cancel: confirmed is cleared and the dialog is disposed, so Escape from any
     * field means not confirmed.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
