/*
 * Validates the cheque amount text field when it tries to give up focus. The text is parsed as a
 * number and checked against an upper limit chosen by MainFrame.numberStyle. An accepted value is
 * stored in the editor's cheque and reflected in the balance field. A refused value is replaced by
 * the cheque's current amount, formatted with the pattern given at construction, and
 * shouldYieldFocus then selects the whole field and beeps so the user can retype it.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.Theme;

/**
 * The Class AmountFieldVerifier.
 */
final class AmountFieldVerifier extends InputVerifier {
	
	/** The owner. */
	private ChequeEditor owner;
	
	/** The pattern. */
	private final String pattern;

	/**
	 * Instantiates a new amount field verifier.
	 *
	 * @param pOwner the owner
	 * @param pPattern the pattern
	 */
	AmountFieldVerifier(final ChequeEditor pOwner, final String pPattern) {
		super();
		this.owner = pOwner;
		this.pattern = pPattern;
	}

	/* (non-Javadoc)
	 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
	 */
	public final boolean verify(final JComponent input) {
		JTextField lAmountField = (JTextField) input;
		String lText = lAmountField.getText();
		boolean lAccept = true;
		double newAmount = -1.0;
		// Empty text is accepted and leaves the cheque and the balance field untouched.
		if (lText.length() != 0) {
			try {
				// Full-width digits are converted first so that they parse like ordinary digits.
				lText = ChequeUtils.convertFullWidthDigits(lAmountField
						.getText());
				newAmount = Double.parseDouble(lText);
				// Negative values are refused under every style, and each upper limit is
				// exclusive: Indonesia allows below 1.00E14, Custom_COMMA_DASH and Standard allow
				// below 1.00E10, and any other style below 1.00E9. For example, 9999999999 passes
				// under Indonesia, Standard and Custom_COMMA_DASH but is refused under any other
				// style.
				if(MainFrame.numberStyle.equals("Indonesia") && (newAmount < 0 || newAmount >= 1.00E14)){
					final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
					owner.amountField.setText(lDecimalFormat.format(
							owner.cheque.getAmount()));
					lAccept = false;
				} else if(MainFrame.numberStyle.equals("Custom_COMMA_DASH") && (newAmount < 0 || newAmount >= 1.00E10)){
					final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
					owner.amountField.setText(lDecimalFormat.format(
							owner.cheque.getAmount()));
					lAccept = false;
				} else if(MainFrame.numberStyle.equals("Standard") && (newAmount < 0 || newAmount >= 1.00E10)){
					final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
					owner.amountField.setText(lDecimalFormat.format(
							owner.cheque.getAmount()));
					lAccept = false;
				} else if((!MainFrame.numberStyle.equals("Indonesia") &&
						!MainFrame.numberStyle.equals("Standard") &&
						!MainFrame.numberStyle.equals("Custom_COMMA_DASH")) &&
						(newAmount < 0 || newAmount >= 1.00E9)){
					final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
					owner.amountField.setText(lDecimalFormat.format(
							owner.cheque.getAmount()));
					lAccept = false;
				} else {
					// The balance shown is the account balance minus the change from amountValue.
					// With a balance of 500, an amountValue of 100 and a new entry of 150, delta
					// is 50 and 450 is shown. An entry of 650 gives -50, which is drawn in the
					// error colour.
					final double oldAmount = owner.amountValue;
					double delta = newAmount - oldAmount;
					if (owner.account.isBalanceShown()) {
						final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
						owner.balanceField.setText(lDecimalFormat
								.format(owner.account.getBalance()
										- delta));
						if (owner.account.getBalance() - delta < 0) {
							owner.balanceField
							  .setForeground(Theme.errorColor);
						} else {
							owner.balanceField
							  .setForeground(Theme.textColor);
						}
					}
					owner.cheque.setAmount(newAmount);
				}
			} catch (NumberFormatException nfe) {
				// Unparseable text is handled like an out-of-range amount: the field goes back to
				// the cheque's stored amount and focus is refused.
				final DecimalFormat lDecimalFormat = new DecimalFormat(pattern);
				owner.amountField.setText(lDecimalFormat.format(
						owner.cheque.getAmount()));
				lAccept = false;
			}
		}
		return lAccept;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.InputVerifier#shouldYieldFocus(javax.swing.JComponent, javax.swing.JComponent)
	 */
	public final boolean shouldYieldFocus(final JComponent source, final JComponent target) {
		// super.shouldYieldFocus runs verify on the source. On refusal, all the text is selected
		// so the next keystroke replaces it.
		boolean lAccept = super.shouldYieldFocus(source, target);
		if (!lAccept) {
			owner.amountField.setSelectionStart(0);
			owner.amountField.setSelectionEnd(owner.amountField.getText()
					.length());
			owner.getToolkit().beep();
		}
		return (lAccept);
	}
}
