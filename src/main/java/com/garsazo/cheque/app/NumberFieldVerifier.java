package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The Class NumberFieldVerifier.
 */
final class NumberFieldVerifier extends InputVerifier {
	
	/** The owner. */
	private AccountDialog owner;
	
	/** The number field. */
	private final JTextField numberField;
	
	/** The display field. */
	private final JTextField displayField;

	/**
	 * Instantiates a new number field verifier.
	 *
	 * @param pOwner the owner
	 * @param pNumberField the number field
	 * @param pDisplayField the display field
	 */
	NumberFieldVerifier(final AccountDialog pOwner, final JTextField pNumberField, final JTextField pDisplayField) {
		super();
		this.owner = pOwner;
		this.numberField = pNumberField;
		this.displayField = pDisplayField;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
	 */
	public final boolean verify(final JComponent input) {
		// Empty text is accepted and leaves the account untouched. A non-negative value becomes
		// both the start number and the current number, and the field is rewritten from the
		// account.
		final JTextField lNumberField = (JTextField) input;
		final String lText = lNumberField.getText();
		boolean lAccept = true;
		long startNumber = -1;
		if (lText.length() != 0 && lText.length() <= 10) {
			try {
				startNumber = Long.parseLong(lNumberField.getText());
				if (startNumber >= 0 && lText.length() <= 10) {
					owner.account.setInitNumber(startNumber);
					owner.account.setCurrNumber(owner.account
							.getInitNumber());
					numberField
							.setText(owner.account.getCurrNumber() + "");
				} else {
					lAccept = false;
				}
			} catch (NumberFormatException nfe) {
				lAccept = false;
			}
		}
		// Text longer than 10 characters is rejected without being parsed.
		if(lText.length() > 10){
			lAccept = false;
		}
		return (lAccept);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.InputVerifier#shouldYieldFocus(javax.swing.JComponent, javax.swing.JComponent)
	 */
	public final boolean shouldYieldFocus(final JComponent source, final JComponent target) {
		// On rejection, displayField is fully selected rather than the checked field, and the
		// dialog beeps.
		boolean lAccept = super.shouldYieldFocus(source, target);
		if (!lAccept) {
			displayField.setSelectionStart(0);
			displayField.setSelectionEnd(displayField.getText()
					.length());
			owner.getToolkit().beep();
		}
		return (lAccept);
	}
}
