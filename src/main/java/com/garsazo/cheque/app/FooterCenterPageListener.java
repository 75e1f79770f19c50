/*
 * Handles the center footer's page-number choice: it disables and empties the custom text field,
 * then stores the page token as footerCenter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class FooterCenterPageListener implements ActionListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    FooterCenterPageListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        textField.setEnabled(false);
        textField.setText("");
        // This must follow setText, since clearing the field runs its document listener, which
        // would leave footerCenter empty.
        dialog.footerCenter = "{$page}";
    }
}
