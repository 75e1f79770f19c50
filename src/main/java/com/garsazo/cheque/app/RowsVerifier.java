/*
 * Validates the row count field of PaperSettingsDialog as focus leaves it. verify rewrites the
 * dialog's rowField and passes the value to setRowCount. When verify fails, shouldYieldFocus
 * selects the whole text, beeps and keeps focus.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

final class RowsVerifier
extends InputVerifier {
	private PaperSettingsDialog dialog;

	RowsVerifier(PaperSettingsDialog paperSettingsDialog) {
		super();
		this.dialog = paperSettingsDialog;
	}

	@Override
	public final boolean verify(JComponent jComponent) {
		boolean valid = true;
		JTextField jTextField = (JTextField)jComponent;
		String text = jTextField.getText();
		if (text.length() != 0) {
			try {
				double d = Double.parseDouble(jTextField.getText());
				this.dialog.rowField.setText(StringUtils.formatNumber(d, ""));
			}
			catch (NumberFormatException numberFormatException) {
				// Text like "x2" fails to parse: the field is reset to a formatted zero, and
				// verify returns false.
				this.dialog.rowField.setText(StringUtils.formatNumber(0.0, ""));
				valid = false;
			}
		} else {
			// A cleared field defaults to one row, which passes confirm.
			this.dialog.rowField.setText("1");
		}
		this.dialog.settings.setRowCount(Long.parseLong(this.dialog.rowField.getText()));
		return valid;
	}

	@Override
	public final boolean shouldYieldFocus(JComponent jComponent, JComponent jComponent2) {
		boolean valid;
		if (!(valid = super.shouldYieldFocus(jComponent, jComponent2))) {
			this.dialog.rowField.setSelectionStart(0);
			this.dialog.rowField.setSelectionEnd(this.dialog.rowField.getText().length());
			this.dialog.getToolkit().beep();
		}
		return valid;
	}
}
