/*
 * Checks the column-count field of PaperSizeDialog when Swing asks whether focus may leave it. It
 * rewrites the field text in a normalized form and copies the count into the dialog's shared
 * paperSettings, which is where SaveActionListener reads the count from.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the column count field
 */
final class ColumnCountVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    ColumnCountVerifier(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean verify(JComponent input) {
        boolean isCorrect = true;
        JTextField textField = (JTextField) input;
        String text = textField.getText();
        // The dialog's columnField is the field this verifier is installed on, so writing to it
        // replaces the text the user typed.
        if (text.length()!=0) {
            try {
                double d = Double.parseDouble(textField.getText());
                dialog.columnField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.columnField.setText(TextUtils.formatNumber(0.0, ""));
                // Returning false makes Swing keep focus in the field, while the text has already
                // been reset to the formatted zero.
                isCorrect = false;
            }
        } else {
            // An empty field becomes "1", not "0", so clearing the box stores one column, a value
            // that passes the zero check in SaveActionListener.
            dialog.columnField.setText("1");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setColumns(Long.parseLong(dialog.columnField.getText()));
        return isCorrect;
    }
}
