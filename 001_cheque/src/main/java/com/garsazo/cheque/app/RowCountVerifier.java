/*
 * Checks the row-count field of PaperSizeDialog when Swing asks whether focus may leave it,
 * rewrites its text in normalized form and stores the count in the shared paperSettings. It
 * matches ColumnCountVerifier, and SaveActionListener reads the stored row count.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the row count field
 */
final class RowCountVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    RowCountVerifier(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean verify(JComponent input) {
        boolean isCorrect = true;
        JTextField textField = (JTextField) input;
        String text = textField.getText();
        if (text.length()!=0) {
            try {
                double d = Double.parseDouble(textField.getText());
                dialog.rowField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.rowField.setText(TextUtils.formatNumber(0.0, ""));
                // A false result holds focus in the field while it shows the formatted zero, which
                // Save would reject if it were stored.
                isCorrect = false;
            }
        } else {
            // Clearing the field gives one row rather than zero, so the zero check in
            // SaveActionListener still passes.
            dialog.rowField.setText("1");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setRows(Long.parseLong(dialog.rowField.getText()));
        return isCorrect;
    }
}
