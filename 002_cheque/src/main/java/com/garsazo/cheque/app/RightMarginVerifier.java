/*
 * Guards the right margin field of PaperSettingsDialog. verify parses the text, rewrites the
 * dialog's rightMarginField in formatted form and calls setRightMargin. shouldYieldFocus refuses
 * to let focus go while the text does not parse.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

final class RightMarginVerifier
extends InputVerifier {
	private PaperSettingsDialog dialog;

	RightMarginVerifier(PaperSettingsDialog paperSettingsDialog) {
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
				this.dialog.rightMarginField.setText(StringUtils.formatNumber(d, ""));
			}
			catch (NumberFormatException numberFormatException) {
				// On bad text the field shows a formatted zero and verify returns false, yet the
				// setter below still stores a value.
				this.dialog.rightMarginField.setText(StringUtils.formatNumber(0.0, ""));
				valid = false;
			}
		} else {
			// Empty text means a zero margin, which confirm allows.
			this.dialog.rightMarginField.setText("0");
		}
		this.dialog.settings.setRightMargin(Long.parseLong(this.dialog.rightMarginField.getText()));
		return valid;
	}

	@Override
	public final boolean shouldYieldFocus(JComponent jComponent, JComponent jComponent2) {
		boolean valid;
		if (!(valid = super.shouldYieldFocus(jComponent, jComponent2))) {
			this.dialog.rightMarginField.setSelectionStart(0);
			this.dialog.rightMarginField.setSelectionEnd(this.dialog.rightMarginField.getText().length());
			this.dialog.getToolkit().beep();
		}
		return valid;
	}
}
