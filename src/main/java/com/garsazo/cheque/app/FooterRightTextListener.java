/*
 * Keeps footerRight equal to the right field's trimmed text; insert, remove and attribute changes
 * all run the same update, so typing, deleting and setText each refresh it.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FooterRightTextListener implements DocumentListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    FooterRightTextListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) { this.updateFooterRight(); }

    @Override
    public final void removeUpdate(DocumentEvent e) { this.updateFooterRight(); }

    @Override
    public final void changedUpdate(DocumentEvent e) { this.updateFooterRight(); }

    private void updateFooterRight() {
        // Trimming stores "  Page 1 " as "Page 1". A field cleared by a token radio briefly yields
        // empty text before the token is assigned.
        dialog.footerRight = textField.getText().trim();
    }
}
