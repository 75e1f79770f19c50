/*
 * Opens a number input dialog seeded with the current voucher number text. After display returns,
 * a confirmed dialog's number replaces the field text, while an unconfirmed one leaves the field
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LookupActionListener
implements ActionListener {
    private MainForm frame;

    LookupActionListener(MainForm f) {
        this.frame = f;
    }

    public final void actionPerformed(ActionEvent e) {
        NumberInputDialog dialog = new NumberInputDialog(this.frame.frame, this.frame.frame.messages, this.frame.frame.voucherNumberField.getText());
        dialog.display();
        if (dialog.isConfirmed()) {
            this.frame.frame.voucherNumberField.setText(dialog.getNumber());
        }
    }
}
