/*
 * Normalizes the left-margin field of PaperSizeDialog when Swing asks whether focus may leave it,
 * and writes the value into the shared paperSettings as the left margin. Unlike the sizes and
 * counts, a zero margin is accepted by SaveActionListener, so both an empty and a reset field
 * still let the dialog be saved.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the left margin field
 */
final class LeftMarginVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    LeftMarginVerifier(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    //==========================================================
    // Verifies the left margin field
    //==========================================================
    @Override
    public final boolean verify(JComponent input) {
        boolean isCorrect = true;
        JTextField textField = (JTextField) input;
        String text = textField.getText();
        if (text.length()!=0) {
            try {
                double d = Double.parseDouble(textField.getText());
                dialog.leftField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.leftField.setText(TextUtils.formatNumber(0.0, ""));
                // Focus stays in the field on a bad entry, which now shows the formatted zero in
                // place of the typed text.
                isCorrect = false;
            }
        } else {
            // Clearing the field means a margin of 0, written as "0" so the long parse below
            // succeeds.
            dialog.leftField.setText("0");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setLeftMargin(Long.parseLong(dialog.leftField.getText()));
        return isCorrect;
    }
}
