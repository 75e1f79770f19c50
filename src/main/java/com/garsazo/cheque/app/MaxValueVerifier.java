/*
 * Validates a cheque-number bound in AdvancedSearchFrame before focus may leave the field. Empty
 * text passes; otherwise the number must lie in [0, 1e9) and must not exceed chequeNoTo. Any
 * failure clears chequeNoFrom, and shouldYieldFocus then selects that field's text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class MaxValueVerifier extends InputVerifier
{
    private AdvancedSearchFrame settings;

    MaxValueVerifier(AdvancedSearchFrame settings4) {
        this.settings = settings4;
    }

    public final boolean verify(JComponent input) {
        boolean valid = true;
        JTextField textField = (JTextField)input;
        String text = textField.getText();
        if (text.length() != 0)
        {
            try {
                double value = Double.parseDouble(textField.getText());
                // Values such as -1 or exactly 1e9 fail here, while 999999999 passes.
                if (value < 0.0D || value >= 1E09)
                {
                    this.settings.chequeNoFrom.setText("");
                    valid = false;
                }
                // chequeNoTo is compared only when it is non-blank, so with it at 500 an input of
                // 600 fails. parseDouble ignores surrounding spaces, and non-numeric text in
                // either field lands in the catch below.
                if (this.settings.chequeNoTo.getText().trim().length() > 0 && value > Double.parseDouble(this.settings.chequeNoTo.getText()))
                {
                    this.settings.chequeNoFrom.setText("");
                    valid = false;
                }
            }
            catch (NumberFormatException nfe) {
                this.settings.chequeNoFrom.setText("");
                valid = false;
            }
        }
        return valid;
    }
 
    public final boolean shouldYieldFocus(JComponent source, JComponent target) {
        // The base class consults verify, and only a false result triggers the highlight and the
        // beep while focus stays put.
        boolean valid = super.shouldYieldFocus(source, target);
        if (!valid) {
            this.settings.chequeNoFrom.setSelectionStart(0);
            this.settings.chequeNoFrom.setSelectionEnd(this.settings.chequeNoFrom.getText().length());
            this.settings.getToolkit().beep();
        }
        return valid;
    }
}
