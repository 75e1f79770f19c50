/*
 * Checks the left field: empty text passes unchanged, a non-negative whole number is passed on
 * through applyFieldValue("left"), and a negative or unparsable entry is replaced by the value
 * from getFieldValue("left") and rejected. On rejection shouldYieldFocus, which runs verify
 * through the base class, keeps focus, selects all the text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class LeftFieldVerifier extends InputVerifier {
	private TemplateDialog owner;
	LeftFieldVerifier(TemplateDialog dialog) {
		super();
		owner = dialog;
	}
	public final boolean verify(JComponent input) {
		boolean returnValue = true;
		JTextField field = (JTextField)input;
		String temp = field.getText();
		
		if (temp.length() != 0) {
			try {
				// Parsed as an int, so "7.5" fails and restores the stored value; the float only
				// holds the result.
				float tempValue = Integer.parseInt(field.getText());
				if (tempValue < 0) { 
				// This value must not be negative.
					owner.leftField.setText("" + owner.getFieldValue("left"));
					returnValue = false;
				} else owner.applyFieldValue("left"); // set the field's value to that supplied by the user
			} catch (java.lang.NumberFormatException ee) {
				owner.leftField.setText("" + owner.getFieldValue("left"));
				returnValue = false;
			}
		}
		return returnValue;
	}
	public final boolean shouldYieldFocus(JComponent input, JComponent target) {
		boolean returnValue = super.shouldYieldFocus(input, target);
		if (!returnValue)  {
			owner.leftField.setSelectionStart(0);
			owner.leftField.setSelectionEnd(owner.leftField.getText().length());
			owner.getToolkit().beep();
		}
		return returnValue;
	}
}
