package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class PositiveIntFieldVerifier2 extends InputVerifier {
    
    private TemplateDialog frame = null;
    private final JTextField field;

    PositiveIntFieldVerifier2(TemplateDialog f, final JTextField field2){
        super();
        frame = f ;
        field = field2;
    }
    
    /**
     * Unlike the numbered verifiers, this one does not trim, so " 5" fails to parse. Zero is also
     * rejected, and only values of 1 or more reach setHeight. On failure the field given to
     * the constructor is reset, not necessarily the checked component.
     */
    @Override
    public final boolean verify(final JComponent c) {
        boolean verified = true;
        JTextField f = (JTextField) c;
        final String text = f.getText();
        if (text.length() == 0)
        return verified;
        
        try {
            final int number = Integer.parseInt(f.getText());
            if (number <= 0) {
                field.setText(String.valueOf(frame.template.getHeight()));
                verified = false;
            } else
            frame.template.setHeight(number);
        } catch (NumberFormatException ne) {
            field.setText(String.valueOf(frame.template.getHeight()));
            verified = false;
        }
        return verified;
    }
    
    @Override
    public final boolean shouldYieldFocus(JComponent c, JComponent target) {
        // Selection and beep apply to the constructor's field, the same one reset in verify.
        boolean yieldFocus = super.shouldYieldFocus(c, target);
        if (!yieldFocus) {
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
            frame.getToolkit().beep();
        }
        return yieldFocus;
    }
}
