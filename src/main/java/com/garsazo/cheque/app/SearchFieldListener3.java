/*
 * Keeps the bank name of the AccountDialog's account equal to the text field's content, copying
 * the whole text after every insert, removal or attribute change in the field's document.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Pushes the text of the field to the dialog on every document change.
 */

final class SearchFieldListener3 implements DocumentListener {
    private AccountDialog owner;

    private final JTextField field;

    SearchFieldListener3(AccountDialog owner, JTextField field) {
        this.owner = owner;
        this.field = field;
    }

    public final void insertUpdate(DocumentEvent evt) {
        pushText();
    }

    public final void removeUpdate(DocumentEvent evt) {
        pushText();
    }

    public final void changedUpdate(DocumentEvent evt) {
        pushText();
    }

    /**
     * Copies the full text instead of the changed part, so the bank name matches the field after
     * any edit, including when the field is emptied.
     */
    private void pushText() {
        owner.account.setBankName(field.getText());
    }

}
