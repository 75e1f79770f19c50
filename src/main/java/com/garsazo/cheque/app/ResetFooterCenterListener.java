package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Custom-text choice for the center footer: re-enables the field and sets footerCenter to the text
 * it holds (empty after a token was chosen).
 */
final class ResetFooterCenterListener implements ActionListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    ResetFooterCenterListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        textField.setEnabled(true);
        dialog.footerCenter = textField.getText().trim();
    }
}
