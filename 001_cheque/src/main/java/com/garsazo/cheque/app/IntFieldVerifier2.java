/*
 * Checks a text field as a whole number from 0 to 999,999,999 and, when it passes, stores it as
 * the from-number of the shared report filter reached through owner.frame.filter. An empty field
 * is accepted and stores -1. Swing runs verify through shouldYieldFocus when focus tries to leave
 * the field, so a rejected entry keeps the focus, is cleared and causes a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Attached to text field input verifier.
 */

final class IntFieldVerifier2 extends InputVerifier {
    private ReportFrameInitializer2 owner;

    private final JTextField field;

    IntFieldVerifier2(ReportFrameInitializer2 owner, JTextField field) {
        this.owner = owner;
        this.field = field;
    }

    /**
     * Updates the filter as a side effect of checking, e.g. "7" stores 7, while "-1", "x1" or
     * "1000000000" clear the field and return false.
     */
    public final boolean verify(JComponent comp) {
        boolean returnValue = true;

        JTextField field = (JTextField) comp;
        String title = field.getText();

        if (title.length() != 0) {
            try {
                int iValue = Integer.parseInt(field.getText());

                if ((iValue < 0) || (iValue >= 1000000000)) {
                    this.field.setText("");

                    returnValue = false;
                } else {
                    owner.frame.filter.setFromNumber(iValue);

                }
            } catch (NumberFormatException numE) {
                this.field.setText("");

                returnValue = false;
            }
        } else {
            owner.frame.filter.setFromNumber(-1);
        }

        return returnValue;
    }

    /**
     * Returns what verify decided; on failure it selects the field's remaining text and beeps
     * through the owner frame's toolkit.
     */
    public final boolean shouldYieldFocus(JComponent input) {
        boolean valid = super.shouldYieldFocus(input);

        if (!valid) {
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
            owner.frame.getToolkit().beep();
        }

        return valid;
    }
}
