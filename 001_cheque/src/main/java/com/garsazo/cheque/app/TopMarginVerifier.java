/*
 * Normalizes the top-margin field of PaperSizeDialog when Swing asks whether focus may leave it,
 * and stores the value in paperSettings as the top margin. Margins are not checked by
 * SaveActionListener, so zero is an accepted top margin.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the top margin field
 */
final class TopMarginVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    TopMarginVerifier(PaperSizeDialog dialog) {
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
                dialog.topField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.topField.setText(TextUtils.formatNumber(0.0, ""));
                // A false result keeps focus in this field, which now shows the formatted zero
                // instead of the typed text.
                isCorrect = false;
            }
        } else {
            // An empty field means a margin of 0, written as "0" so the long parse below succeeds.
            dialog.topField.setText("0");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setTopMargin(Long.parseLong(dialog.topField.getText()));
        return isCorrect;
    }
}
