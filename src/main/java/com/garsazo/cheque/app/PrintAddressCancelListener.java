/*
 * Closes the print address dialog when its cancel button is pressed, disposing it without printing
 * or saving any settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintAddressCancelListener implements ActionListener {
    private PrintAddressDialog dialog;

    PrintAddressCancelListener(PrintAddressDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent ae) {
        this.dialog.dispose();
    }
}
