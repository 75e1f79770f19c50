/*
 * Validates the left-position field before it gives up focus. Blank input is allowed; a whole
 * number of zero or more is accepted and recorded by TemplateDialog2.refreshOldValue under "left".
 * Negative or non-numeric text is swapped for the stored "left" value and rejected.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class LeftValueVerifier
extends InputVerifier {
    private TemplateDialog2 panel;

    LeftValueVerifier(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final boolean verify(JComponent input) {
        JTextField field = (JTextField)input;
        String text = field.getText();
        int errorCode = 0;
        // An empty field skips parsing and returns true without updating the stored value.
        if (text.length() != 0) {
            try {
                // "12" passes, while "12.5" or "abc" throws NumberFormatException and is handled
                // below.
                float value = Integer.parseInt(field.getText());
                if (value < 0.0f) {
                    // For "-4" the field reverts to the stored left value and verify returns
                    // false.
                    this.panel.leftField.setText("" + TemplateDialog2.getOldValue(this.panel, "left"));
                    errorCode = -1;
                } else {
                    TemplateDialog2.refreshOldValue(this.panel, "left");
                }
            }
            catch (NumberFormatException ex) {
                this.panel.leftField.setText("" + TemplateDialog2.getOldValue(this.panel, "left"));
                errorCode = -1;
            }
        }
        return errorCode == 0;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent input) {
        // When verify fails, all text is selected and the toolkit beeps, and the returned false
        // keeps focus in the field.
        boolean error = super.shouldYieldFocus(input);
        if (!error) {
            this.panel.leftField.setSelectionStart(0);
            this.panel.leftField.setSelectionEnd(this.panel.leftField.getText().length());
            this.panel.getToolkit().beep();
        }
        return error;
    }
}
