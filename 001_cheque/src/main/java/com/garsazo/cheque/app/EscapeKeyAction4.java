/*
 * Action bound to Escape on the dialog's root pane; it disposes the dialog without printing or
 * saving any settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction4 extends AbstractAction {
    private AddressPrintDialog dialog;


    EscapeKeyAction4(AddressPrintDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {
        // escape out without doing anything
        this.dialog.dispose();
    }
}// end of EscapeKeyAction4.java
