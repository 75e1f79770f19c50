package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class IntFieldVerifier1 extends InputVerifier {
    
    private TemplateDialog frame = null;

    IntFieldVerifier1(TemplateDialog f){
        super();
        frame = f ;
    }
    
    /**
     * Blank or whitespace-only text passes and leaves the template unchanged. Otherwise the text
     * must parse as an int of 0 or more, and setBoxSevenLeft stores it during the check itself. Anything
     * else, including text beyond int range, resets the field to the default and fails.
     */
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
                field.setText(String.valueOf(frame.template.getBoxSevenLeft()));
                verified = false;
            } else
            frame.template.setBoxSevenLeft(number);
        } catch (NumberFormatException ne) {
            field.setText(String.valueOf(frame.template.getBoxSevenLeft()));
            verified = false;
        }
        return verified;
    }
    
    @Override
    public final boolean shouldYieldFocus(JComponent input, JComponent target) {
        // On failure the field already shows the default. Select all of it and beep so the user
        // can retype it while focus stays here.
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
