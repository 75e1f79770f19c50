package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier of the ten-millions top digit box field: empty text passes, a negative or non-numeric entry
 * restores the stored value and keeps focus, any other int is stored in the template.
 */
final class PositiveIntFieldVerifier9 extends InputVerifier {

    private TemplateDialog frame = null;

    PositiveIntFieldVerifier9(TemplateDialog f) {
        super();
        frame = f;
    }

    @Override
    public final boolean verify(JComponent input) {
        boolean verified = true;
        JTextField field = (JTextField) input;
        final String text = field.getText().trim();
        if (text.length() == 0)
            return verified;
        try {
            final int number = Integer.parseInt(text);
            if (number < 0) {
                field.setText(String.valueOf(frame.template.getBoxOneTop()));
                verified = false;
            } else
                frame.template.setBoxOneTop(number);
        } catch (NumberFormatException ne) {
            field.setText(String.valueOf(frame.template.getBoxOneTop()));
            verified = false;
        }
        return verified;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent input, JComponent target) {
        boolean yieldFocus = super.shouldYieldFocus(input, target);
        if (!yieldFocus) {
            JTextField field = (JTextField) input;
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
            frame.getToolkit().beep();
        }
        return yieldFocus;
    }
}
