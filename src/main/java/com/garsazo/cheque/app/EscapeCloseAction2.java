/*
 * Action bound to Escape in AddressLabelDialog; it disposes the dialog, which ends the modal
 * showDialog call.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction2 extends AbstractAction {

    private AddressLabelDialog dialog;

    EscapeCloseAction2(AddressLabelDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
