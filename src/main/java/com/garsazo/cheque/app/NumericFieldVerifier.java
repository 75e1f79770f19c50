/*
 * Limits a text field to empty text or a number from 0 up to, but not including, 1e9. It clears
 * the field when the text fails and beeps when focus is refused.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class NumericFieldVerifier extends InputVerifier {
	
	// instance fields
	private IssueTemplateDialog2 owner;
	private final JTextField textField;
	
	
	NumericFieldVerifier(IssueTemplateDialog2 owner, JTextField textField) {
		super();
		this.owner = owner;
		this.textField = textField;
	}

	
	@Override
	public final boolean verify(JComponent input) {
        boolean result = true;
		JTextField textField =
            (JTextField)input;
        String text =
            textField.getText();
        // Empty text passes. For example, "12.5" passes, while "-1", "1e9" and "abc" fail and
        // clear the field.
        if (text.length() != 0) {
            try {
                double value = Double.parseDouble(
                        textField.getText());
                if ((value < 0) || (value >= 1e9)) {
                    this.textField.setText("");
                    result = false;
                }
            } catch (NumberFormatException nfe) {
                this.textField.setText("");
                result = false;
            }
        }
        return result;
    }

	
	@Override
    public final boolean shouldYieldFocus(JComponent input, JComponent next) {
        // The superclass calls verify(). On failure, the field's text is selected and a beep
        // sounds, and focus stays in the field.
        boolean result = super.shouldYieldFocus(input, next);
        if (! result) {
            this.textField.setSelectionStart(0);
            this.textField.setSelectionEnd(
                    this.textField.getText(
                    		).length());
            this.owner.getToolkit().beep();
        }
        return result;
    }

}
