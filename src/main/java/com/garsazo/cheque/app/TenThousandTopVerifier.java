package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier of the ten-thousands top digit box field: empty text passes, a negative or non-numeric entry
 * restores the stored value and keeps focus, any other int is stored in the template.
 */
final class TenThousandTopVerifier extends InputVerifier {

    private TemplateDialog frame = null;

    TenThousandTopVerifier(TemplateDialog frame) {
        super();
        this.frame = frame;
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
                field.setText(String.valueOf(frame.template.getBoxThreeTop()));
                verified = false;
            } else
                frame.template.setBoxThreeTop(number);
        } catch (NumberFormatException ne) {
            field.setText(String.valueOf(frame.template.getBoxThreeTop()));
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
