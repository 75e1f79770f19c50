/*
 * Keeps footerCenter equal to the center field's trimmed text; insert, remove and attribute
 * changes all run the same update, so typing, deleting and setText each refresh it.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FooterCenterTextListener implements DocumentListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    FooterCenterTextListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) { this.updateFooterCenter(); }

    @Override
    public final void removeUpdate(DocumentEvent e) { this.updateFooterCenter(); }

    @Override
    public final void changedUpdate(DocumentEvent e) { this.updateFooterCenter(); }

    private void updateFooterCenter() {
        // Trimming stores "  Page 1 " as "Page 1". When a token radio clears the field this
        // briefly yields empty text, and the token listener then overwrites it.
        dialog.footerCenter = textField.getText().trim();
    }
}
