/*
 * Focus verifier for an amount field that copies a valid entry into the report's end amount and
 * rejects anything else. Swing's default shouldYieldFocus calls verify, so a rejected entry keeps
 * the focus, selects the field's text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class AmountInputVerifier3 extends InputVerifier {

	private PayeeReportBuilder optionsDialog;

	private final JTextField amountField;

	AmountInputVerifier3(final PayeeReportBuilder optionsDialog, final JTextField amountField) {
		this.optionsDialog = optionsDialog;

		this.amountField = amountField;
	}

	@Override
	public final boolean verify(final JComponent component) {
		boolean passed = true;
		JTextField amountField = (JTextField) component;

		String text = amountField.getText();

		if (text.length() != 0) {
			try {
				double doubleValue = Double.parseDouble(amountField.getText());
				// The accepted range is 0 up to but not including 1e9: "250.75" is stored, while
				// "-5" or "1e9" fail and empty the field.
				if ((doubleValue < 0) || (doubleValue >= 1e9)) {
					passed = false;
					this.amountField.setText("");
				} else {
					optionsDialog.reportFrame.report.setEndAmount(doubleValue);
				}
			}
			// not good amount, wipe field clean
			catch (NumberFormatException e) {
				passed = false;
				this.amountField.setText("");
			}
		} else {
			// empty field: no upper limit
			optionsDialog.reportFrame.report.setEndAmount(1e9);
		}

		return passed;
	}

	@Override
	public final boolean shouldYieldFocus(final JComponent component, final JComponent toFocus) {
		boolean yield;
		if (!(yield = super.shouldYieldFocus(component, toFocus))) {
			amountField.setSelectionStart(0);
			amountField.setSelectionEnd(amountField.getText().length());
			optionsDialog.reportFrame.getToolkit().beep();
		}
		return yield;
	}

}
