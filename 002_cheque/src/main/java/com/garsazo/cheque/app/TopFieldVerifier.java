/*
 * Checks the top field: empty text passes unchanged, a non-negative whole number is passed on
 * through applyFieldValue("top"), and a negative or unparsable entry is replaced by the value from
 * getFieldValue("top") and rejected. On rejection shouldYieldFocus, which runs verify through the
 * base class, keeps focus, selects all the text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class TopFieldVerifier extends InputVerifier {
	private TemplateDialog owner;
	TopFieldVerifier(TemplateDialog dialog) {
		super();
		owner = dialog;
	}
	public final boolean verify(JComponent input) {
		boolean returnValue = true;
		JTextField field = (JTextField)input;
		String temp = field.getText();
		
		if (temp.length() != 0) {
			try {
				// Parsed as an int, so "3.5" fails and restores the stored value; the float only
				// holds the result.
				float tempValue = Integer.parseInt(field.getText());
				if (tempValue < 0) { 
				// This value must not be negative.
					owner.topField.setText("" + owner.getFieldValue("top"));
					returnValue = false;
				} else owner.applyFieldValue("top"); // set the field's value to that supplied by the user
			} catch (java.lang.NumberFormatException ee) {
				owner.topField.setText("" + owner.getFieldValue("top"));
				returnValue = false;
			}
		}
		return returnValue;
	}
	public final boolean shouldYieldFocus(JComponent input, JComponent target) {
		boolean returnValue = super.shouldYieldFocus(input, target);
		if (!returnValue)  {
			owner.topField.setSelectionStart(0);
			owner.topField.setSelectionEnd(owner.topField.getText().length());
			owner.getToolkit().beep();
		}
		return returnValue;
	}
}
