/*
 * Keeps the voucher number in step with the voucher number field. Each insert, remove or change in
 * the field's document stores the field text, trimmed at both ends, as the voucher number.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextTrimListener
implements DocumentListener {
    private MainForm frame;

    TextTrimListener(MainForm frame) {
        this.frame = frame;
    }

    public final void insertUpdate(DocumentEvent e) {
        this.updateField();
    }

    public final void removeUpdate(DocumentEvent e) {
        this.updateField();
    }

    public final void changedUpdate(DocumentEvent e) {
        this.updateField();
    }

    private void updateField() {
        this.frame.frame.voucher.setVoucherNumber(this.frame.frame.voucherNumberField.getText().trim());
    }
}
