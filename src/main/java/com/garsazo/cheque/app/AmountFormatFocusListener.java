/*
 * Reformats the amount field when it loses focus and redraws the cheque front only when the
 * visible text changed. focusGained stores the field text in the editor's backsideSnapshot, a
 * field that the payee and place-of-issue listeners also overwrite, and focusLost compares against
 * it.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;

final class AmountFormatFocusListener extends FocusAdapter {

	private final String pattern;
	private ChequeEditor window = null;

	AmountFormatFocusListener(ChequeEditor window, String pattern) {
		this.window = window;
		this.pattern = pattern;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		// A zero amount is fully selected so that typing replaces it instead of adding to it.
		double amount = Double.parseDouble(window.amountField.getText());
		if (amount == 0) {
			window.amountField.selectAll();
		}
		window.backsideSnapshot = window.amountField.getText();
	}

	@Override
	public final void focusLost(FocusEvent event) {

		// The text is rebuilt from the model's amount, not from the typed text; with a pattern
		// such as "#,##0.00", an amount of 1234.5 shows as "1,234.50".
		DecimalFormat df = new DecimalFormat(pattern);
		window.amountField.setText(df.format(window.cheque.getAmount()));
		// Re-rendering is skipped when focus only passed through without a change.
		if (!window.backsideSnapshot.equals(window.amountField.getText())) {
			window.renderFront(true);
		}
	}
}
