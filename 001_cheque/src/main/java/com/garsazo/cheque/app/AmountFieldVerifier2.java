/*
 * Checks an amount text field before it gives up focus: a valid number is stored on the dialog's
 * account and shown again in a DecimalFormat whose pattern ends with owner.owner.newVoucher, while
 * a rejected entry puts back the stored amount and keeps focus, with the text selected and a beep.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

final class AmountFieldVerifier2 extends InputVerifier {
	private AccountDialog owner;
	private final JTextField field;

	AmountFieldVerifier2(AccountDialog owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}
	public final boolean verify(JComponent input) {
		boolean verified = true;
		JTextField tf = (JTextField)input;
		String text = tf.getText();
		DecimalFormat df = new DecimalFormat("#,###,##" + owner.owner.newVoucher);

		// Empty text passes without touching the account.
		if (text.length() != 0) {
			try {
				double d = Double.parseDouble(TextUtils.replace(tf.getText(), ",", ""));
				// Accepted range is 0 inclusive to 1E09 exclusive, so "1,250" becomes 1250 and is
				// kept.
				if (d < 0 || d >= 1E09) {
					field.setText(df.format(owner.account.getAmount()));
					verified = false;
				} else {
					owner.account.setAmount(d);
					field.setText(df.format(d));
				}
			} catch (NumberFormatException oops) {
				field.setText(df.format(owner.account.getAmount()));
				verified = false;
			}
		}
		return verified;
	}

	public final boolean shouldYieldFocus(JComponent input) {
		boolean result = super.shouldYieldFocus(input);
		if (!result) {
			field.setSelectionStart(0);
			field.setSelectionEnd(field.getText().length());
			owner.getToolkit().beep();
		}
		return result;
	}
}
