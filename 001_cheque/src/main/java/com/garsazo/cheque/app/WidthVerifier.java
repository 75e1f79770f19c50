/*
 * Normalizes the page-width field of PaperSizeDialog when focus tries to leave it, and stores the
 * result in paperSettings as the paper width. A nonnumeric entry is reset to zero and focus is
 * refused, and SaveActionListener later rejects a zero width.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * A verifier for the width field
 */
final class WidthVerifier extends InputVerifier {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to pass the parent dialog
    //==========================================================
    WidthVerifier(PaperSizeDialog dialog) {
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
                dialog.widthField.setText(TextUtils.formatNumber(d, ""));
            } catch (NumberFormatException nfe) {
                dialog.widthField.setText(TextUtils.formatNumber(0.0, ""));
                // Focus stays in the field until it holds a parsable number, and meanwhile the
                // text shows the formatted zero.
                isCorrect = false;
            }
        } else {
            // An empty field is stored as 0 and returns true, so focus moves on, but Save will
            // refuse the dialog until a width is entered.
            dialog.widthField.setText("0");
        }
        //==========================================================
        // Update the paper settings value. 
        //==========================================================
        dialog.paperSettings.setPaperWidth(Long.parseLong(dialog.widthField.getText()));
        return isCorrect;
    }
}
