/*
 * Escape-key action that disposes the print address dialog, giving the same result as its cancel
 * listener, with nothing printed or saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PrintAddressEscapeAction extends AbstractAction  {
    private PrintAddressDialog dialog;

    PrintAddressEscapeAction(PrintAddressDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent ae) {
        this.dialog.dispose();
    }
}
