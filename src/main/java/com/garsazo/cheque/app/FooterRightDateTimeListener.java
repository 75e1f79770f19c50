/*
 * Handles the right footer's date-and-time choice: it disables and empties the custom text field,
 * then stores the datetime token as footerRight.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class FooterRightDateTimeListener implements ActionListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    FooterRightDateTimeListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        textField.setEnabled(false);
        textField.setText("");
        // This is set last because clearing the field runs its document listener, which would
        // otherwise leave footerRight empty.
        dialog.footerRight = "{$datetime}";
    }
}
