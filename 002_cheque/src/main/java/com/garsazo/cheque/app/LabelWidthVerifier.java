/*
 * Guards the label width field of PaperSettingsDialog. Each time focus tries to leave, verify
 * rewrites the dialog's labelWidthField with the parsed number and passes it to setLabelWidth.
 * When parsing fails, shouldYieldFocus holds focus, selects the whole text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

final class LabelWidthVerifier
extends InputVerifier {
	private PaperSettingsDialog dialog;

	LabelWidthVerifier(PaperSettingsDialog paperSettingsDialog) {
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
				this.dialog.labelWidthField.setText(StringUtils.formatNumber(d, ""));
			}
			catch (NumberFormatException numberFormatException) {
				this.dialog.labelWidthField.setText(StringUtils.formatNumber(0.0, ""));
				valid = false;
			}
		} else {
			// A cleared field becomes 0 and passes here, but Save then shows the notZero message.
			this.dialog.labelWidthField.setText("0");
		}
		this.dialog.settings.setLabelWidth(Long.parseLong(this.dialog.labelWidthField.getText()));
		return valid;
	}

	@Override
	public final boolean shouldYieldFocus(JComponent jComponent, JComponent jComponent2) {
		boolean valid;
		// super.shouldYieldFocus calls verify, so a false result keeps the caret in this field.
		if (!(valid = super.shouldYieldFocus(jComponent, jComponent2))) {
			this.dialog.labelWidthField.setSelectionStart(0);
			this.dialog.labelWidthField.setSelectionEnd(this.dialog.labelWidthField.getText().length());
			this.dialog.getToolkit().beep();
		}
		return valid;
	}
}
