package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A verifier for integer numeric fields.
 */
final class HeaderHeightVerifier extends InputVerifier {

	/** A reference to the enclosing frame. */
	private HeaderDialog frame;

	/**
	 * Constructs a new verifier for the supplied frame.
	 *
	 * @param frame a reference to the enclosing frame.
	 */
	HeaderHeightVerifier(final HeaderDialog frame) {
		super();
		// The dialog is kept because the verified value is written to its letterhead height field.
		this.frame = frame;
	}

	/**
	 * Determines whether the field contains a valid integer.
	 *
	 * @param component gives access to the component to be verified.
	 * @return a value indicating whether the input is valid.
	 */
	@Override
	public final boolean verify(final JComponent component) {

		boolean ok = true;
		JTextField field = (JTextField) component;
		String text = field.getText();
		// Empty string, so don't verify
		if (text.length() != 0) {
			try {
				int height = Integer.parseInt(field.getText());
				// Writes the normalised number to the letterhead height field, so "007" becomes
				// "7"; values beyond int range fail.
				frame.letterheadHeightField.setText(String.valueOf(height));
			} catch (NumberFormatException nfe) {
				// Can't parse as integer
				frame.letterheadHeightField.setText("");
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Determines whether focus should shift to another component.
	 *
	 * @param c gives access to the component to be verified.
	 * @return a value indicating whether focus should shift to another component.
	 */
	@Override
	public final boolean shouldYieldFocus(final JComponent c) {

		// The superclass result comes from verify.
		boolean ok = super.shouldYieldFocus(c);
		if (!ok) {
			// Selects the whole letterhead height field, which verify has just cleared, and beeps.
			frame.letterheadHeightField.setSelectionStart(0);
			frame.letterheadHeightField.setSelectionEnd(
					frame.letterheadHeightField.getText().length());
			frame.getToolkit().beep();
		}
		return ok;

	}
}
