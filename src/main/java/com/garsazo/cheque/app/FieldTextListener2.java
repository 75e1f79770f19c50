/*
 * Keeps the voucher's bank value in step with the bank field. Every insert, remove or change in
 * the field's document copies the field's full text, untrimmed, into the voucher.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldTextListener2
implements DocumentListener {
    private MainForm frame;

    FieldTextListener2(MainForm f) {
        this.frame = f;
    }

    public final void changedUpdate(DocumentEvent e) {
        this.updateField();
    }

    public final void insertUpdate(DocumentEvent e) {
        this.updateField();
    }

    public final void removeUpdate(DocumentEvent e) {
        this.updateField();
    }

    private void updateField() {
        this.frame.frame.voucher.setBank(this.frame.frame.bankField.getText());
    }
}
