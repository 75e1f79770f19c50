/*
 * Checks the batch amount field before it gives up focus. An empty field passes unchanged. A
 * number from 0 up to, but not including, 1,000,000,000 is stored in the cheque and, for books
 * that track their balance, updates the projected balance field. Negative, too large or unparsable
 * input puts the stored amount back in the field and fails.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class BatchAmountVerifier extends InputVerifier {
	private BatchChequeDialog owner;
	private final String format;

	BatchAmountVerifier(final BatchChequeDialog owner, final String format) {
		super();
		this.owner = owner;
		this.format = format;
	}

	public final boolean verify(final JComponent component) {
		boolean valid = true;
		final JTextField field;
		String text;
		if ((text = (field = (JTextField) component).getText()).length() == 0) {
			return true;
		}
		try {
			final double amount = Double.parseDouble(field.getText());
			// For example, 999999999.99 is accepted and 1000000000 is rejected.
			if (amount < 0.0D || amount >= 1000000000.0D) {
				final DecimalFormat amountFormat = new DecimalFormat(format);
				owner.amountField.setText(amountFormat.format(owner.cheque.getAmount()));
				return false;
			}
			// Change in the batch total. For example, 3 payees at 50 with chequeAmount 120 gives
			// change = 30.
			final double total = amount * owner.payeeListModel.size();
			final double change = total - owner.chequeAmount;
			// The balance field updates only when the book tracks its balance. It turns red once the
			// projected balance goes below zero.
			if (owner.account.isBalanceTrack()) {
				final DecimalFormat amountFormat = new DecimalFormat(format);
				// For example, a balance of 500 with a change of 30 shows 470.
				owner.balanceField.setText(amountFormat.format(owner.account.getBalance()
						- change));
				if (owner.account.getBalance() - change < 0.0D) {
					owner.balanceField.setForeground(Color.RED);
				} else {
					owner.balanceField.setForeground(Color.BLACK);
				}
			}
			owner.cheque.setAmount(amount);
		} catch (NumberFormatException _ex) {
			final DecimalFormat amountFormat = new DecimalFormat(format);
			owner.amountField.setText(amountFormat.format(owner.cheque.getAmount()));
			valid = false;
		}
		return valid;
	}

	/**
	 * super.shouldYieldFocus runs verify; on failure the whole field text is selected and a beep
	 * sounds, so the user can retype at once.
	 */
	public final boolean shouldYieldFocus(final JComponent component) {
		final boolean yields;
		if (!(yields = super.shouldYieldFocus(component))) {
			owner.amountField.setSelectionStart(0);
			owner.amountField.setSelectionEnd(owner.amountField.getText()
					.length());
			owner.getToolkit().beep();
		}
		return yields;
	}
}
