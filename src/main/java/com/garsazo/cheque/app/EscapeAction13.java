package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *  Action for the escape key
 *
 */
final class EscapeAction13 extends AbstractAction {

    private ExportDialog2 dialog;

    /**
     *  Creates a new EscapeAction13 object
     *
     * @param  dialog  The owner dialog
     */
    EscapeAction13( ExportDialog2 dialog ) {
        super();
        this.dialog = dialog;
    }

    /**
     *  Action performed
     *
     * @param  e  The action event
     */
    public void actionPerformed( ActionEvent e ) {
        // Same outcome as Cancel: the flag is cleared and dispose() ends the modal wait in
        // display().
        dialog.confirmed = false;
        dialog.dispose();
    }
}
