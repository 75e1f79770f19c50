package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Long value text field verifier
 */
final class LongFieldVerifier extends InputVerifier {

	/**
	 * Reference on the parent window
	 */
	private AccountDialog owner;
	
	/**
	 * Text field component
	 */
	private final JTextField field;

	/**
	 * Creates a new long value text field verifier
	 * @param owner Reference on the parent window
	 * @param field Text field component
	 */
	LongFieldVerifier(final AccountDialog owner, final JTextField field) {
		super();
		this.owner = owner;
		this.field = field;
	}
	
	/**
	 * Verifies the value for a text field
	 * @param component Component to be verified
	 * @return true if text field contains long format; false otherwise
	 */
	@Override
	public final boolean verify(final JComponent component) {
		// retrieve field
		JTextField fld = (JTextField) component;
		// Besides checking, verify stores the parsed value into the account.
		String strValue = fld.getText();
		// An empty field stores -1 and counts as valid.
		if (strValue.length() == 0) {
			owner.account.setEndNumber(-1);
		}

		boolean valid = true;
		if (strValue.length() != 0) {
			try {
				long value = Long.parseLong(fld.getText());
				// Negative numbers are rejected and leave the previous account value in place.
				if (value >= 0 && strValue.length() <= 10) {
					owner.account.setEndNumber(value);
				} else {
					valid = false;
				}
			} catch(NumberFormatException exc) {
				// Non-numeric text and values outside the long range end up here.
				valid = false;
			}
		}

		// check text length
		return (strValue.length() > 10 ? false : valid);
	}

	/**
	 * Indicates whether focus should be allowed to transition from this component to the
	 * component parameter
	 * @param comp Component that receives the focus after the evaluation of this method
	 * @return true if the field is valid; false otherwise
	 */
	@Override
	public final boolean shouldYieldFocus(final JComponent comp) {
		// super.shouldYieldFocus runs verify. On failure the text is selected and a beep sounds,
		// so the user can retype.
		boolean valid = super.shouldYieldFocus(comp);
		if (!valid) {
			field.setSelectionStart(0);
			field.setSelectionEnd(field.getText().length());
			owner.getToolkit().beep();
		}
		return valid;

	}
}
