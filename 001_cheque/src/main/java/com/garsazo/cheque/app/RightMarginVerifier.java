/*
 * Normalizes the right-margin field of PaperSizeDialog when focus tries to leave it and stores the
 * value in paperSettings as the right margin. Margins are not part of SaveActionListener's zero
 * check, so an empty field, stored as 0, never blocks saving.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the right margin field
 */
final class RightMarginVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    RightMarginVerifier(PaperSizeDialog dialog) {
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
                dialog.rightField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.rightField.setText(TextUtils.formatNumber(0.0, ""));
                // Refusing focus here keeps the user in the field, which now shows the formatted
                // zero.
                isCorrect = false;
            }
        } else {
            // An empty entry is written back as "0" so that the long parse below has digits to
            // read.
            dialog.rightField.setText("0");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setRightMargin(Long.parseLong(dialog.rightField.getText()));
        return isCorrect;
    }
}
