/*
 * Accepts empty text or a number in [0, 1000000000) that is not above amountTo; e.g. 500 fails
 * when amountTo holds 100. Every rejection clears amountFrom, and shouldYieldFocus then selects
 * its text and beeps, keeping focus in the checked field.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class UpperBoundVerifier extends InputVerifier {
	private AdvancedSearchFrame frame;


	UpperBoundVerifier(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}


	public final boolean verify(JComponent input) {
		JTextField textField = (JTextField) input;
		String text;
		if ((text = textField.getText()).length() != 0) {
			try {
				double amount = Double.parseDouble(textField.getText());
				if (amount < 0 || amount >= 1000000000) {
					frame.amountFrom.setText("");
					return false;
				}
				if (frame.amountTo.getText().trim().length() > 0) {
					// amountTo is parsed without trimming, so text there that does not parse also
					// ends in the NumberFormatException branch.
					if (amount > Double.parseDouble(frame.amountTo.getText())) {
						frame.amountFrom.setText("");
						return false;
					}
				}
			} catch (NumberFormatException nfe) {
				frame.amountFrom.setText("");
				return false;
			}
		}
		return true;
	}

	
	public final boolean shouldYieldFocus(JComponent input, JComponent next) {
		boolean verifiedOK;
		if (!(verifiedOK = super.shouldYieldFocus(input, next))) {
			frame.amountFrom.setSelectionStart(0);
			frame.amountFrom.setSelectionEnd(frame.amountFrom.getText().length());
			frame.getToolkit().beep();
		}
		return verifiedOK;
	}
}
