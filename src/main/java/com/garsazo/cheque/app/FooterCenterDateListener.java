/*
 * Handles the center footer's date choice: it disables and empties the custom text field, then
 * stores the date token as footerCenter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class FooterCenterDateListener implements ActionListener {
    private FooterPreferencesDialog dialog;
    private final JTextField textField;

    FooterCenterDateListener(FooterPreferencesDialog dialog, JTextField textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        textField.setEnabled(false);
        textField.setText("");
        // This is set last because clearing the text fires the field's document listener, which
        // would overwrite footerCenter with empty text.
        dialog.footerCenter = "{$date}";
    }
}
