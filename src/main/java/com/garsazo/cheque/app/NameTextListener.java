/*
 * Copies the description area's text, trimmed at both ends, into the voucher's notes on every
 * document insert, remove or change event, so the voucher follows the area as it is edited.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameTextListener
implements DocumentListener {
    private MainForm frame;

    NameTextListener(MainForm f) {
        this.frame = f;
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
        this.frame.frame.voucher.setNotes(this.frame.frame.descriptionArea.getText().trim());
    }
}
