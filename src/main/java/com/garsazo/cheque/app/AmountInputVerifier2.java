/*
 * Checks a credit limit field when it loses focus. Empty text passes. Text that parses as a number
 * once commas are removed, and lies in [0, 1E9), is stored on form.account and shown reformatted.
 * Anything else restores the account's current limit and returns false, and shouldYieldFocus then
 * keeps focus, selects all the text and beeps.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;

final class AmountInputVerifier2 extends InputVerifier {

	private AccountDialog form;

	private final JTextField field;

	AmountInputVerifier2(AccountDialog form, JTextField field) {
		this.form = form;
		this.field = field;
	}

	public final boolean verify(JComponent input) {
		DecimalFormat absAmountFormat = new DecimalFormat("#,###,##"
				+ form.subUnit);
		JTextField field = (JTextField) input;
		if (field.getText().length() == 0) {
			return true;
		} else {
			try {
				double amount = Double.parseDouble(ChequeUtils
						.replaceAll2(field.getText(), ",", ""));
				// The bounds are half-open: 999999999 is stored, while 1000000000 (1E9) is
				// rejected.
				if (amount < 0 || amount >= 1E9) {
					this.field.setText(absAmountFormat.format(form.account.getCreditLimit()));
					return false;
				} else {
					form.account.setCreditLimit(amount);
					this.field.setText(absAmountFormat.format(amount));
				}
			} catch (NumberFormatException e) {
				this.field.setText(absAmountFormat.format(form.account.getCreditLimit()));
				return false;
			}
		}
		return true;
	}

	public final boolean shouldYieldFocus(JComponent input, JComponent target) {
		boolean valid = super.shouldYieldFocus(input, target);

		if (!valid) {
			field.setSelectionStart(0);
			field.setSelectionEnd(field.getText().length());
			form.getToolkit().beep();
		}

		return valid;
	}

}
