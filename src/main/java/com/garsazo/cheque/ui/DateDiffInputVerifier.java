package com.garsazo.cheque.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a blank field or a whole number, so focus stays in a field holding anything else.
 */
final class DateDiffInputVerifier extends InputVerifier {

	private DateDiffDialog dialog;

	DateDiffInputVerifier(DateDiffDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean verify(JComponent input) {
		String text = ((JTextField) input).getText().trim();
		if (text.length() == 0) {
			return true;
		}
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}
