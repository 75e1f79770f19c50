/*
 * Accepts empty text or a number in [0, 1000000000) that is not below amountFrom; e.g. 50 fails
 * when amountFrom holds 100. Every rejection clears amountTo, and shouldYieldFocus then selects
 * its text and beeps, keeping focus in the checked field.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class LowerBoundVerifier extends InputVerifier {
	private AdvancedSearchFrame frame;


	LowerBoundVerifier(AdvancedSearchFrame dialog) {
		this.frame = dialog;
	}


	public final boolean verify(JComponent input) {
		JTextField textField = (JTextField) input;
		String text;
		if ((text = textField.getText()).length() != 0) {
			try {
				double amount = Double.parseDouble(textField.getText());
				if (amount < 0 || amount >= 1000000000) {
					frame.amountTo.setText("");
					return false;
				}
				if (frame.amountFrom.getText().trim().length() > 0) {
					// amountFrom is parsed without trimming, so text there that does not parse
					// also ends in the NumberFormatException branch.
					if (amount < Double.parseDouble(frame.amountFrom.getText())) {
						frame.amountTo.setText("");
						return false;
					}
				}
			} catch (NumberFormatException nfe) {
				frame.amountTo.setText("");
				return false;
			}
		}
		return true;
	}

	
	public final boolean shouldYieldFocus(JComponent input, JComponent next) {
		boolean verifiedOK;
		if (!(verifiedOK = super.shouldYieldFocus(input, next))) {
			frame.amountTo.setSelectionStart(0);
			frame.amountTo.setSelectionEnd(frame.amountTo.getText().length());
			frame.getToolkit().beep();
		}
		return verifiedOK;
	}
}
