/*
 * Validates the column count field of PaperSettingsDialog when focus tries to leave it. verify
 * rewrites the dialog's columnField from the parsed text and stores the count with setColumnCount.
 * Unparsable text keeps focus in the field, with all its text selected and a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.io.StringUtils;

final class ColumnsVerifier
extends InputVerifier {
	private PaperSettingsDialog dialog;

	ColumnsVerifier(PaperSettingsDialog paperSettingsDialog) {
		super();
		this.dialog = paperSettingsDialog;
	}

	@Override
	public final boolean verify(JComponent component) {
		boolean valid = true;
		JTextField field = (JTextField)component;
		String text = field.getText();
		if (text.length() != 0) {
			try {
				double d = Double.parseDouble(field.getText());
				this.dialog.columnField.setText(StringUtils.formatNumber(d, ""));
			}
			catch (NumberFormatException numberFormatException) {
				this.dialog.columnField.setText(StringUtils.formatNumber(0.0, ""));
				valid = false;
			}
		} else {
			// Empty text becomes 1, not 0, so clearing the field gives one column rather than a
			// value that confirm rejects.
			this.dialog.columnField.setText("1");
		}
		this.dialog.settings.setColumnCount(Long.parseLong(this.dialog.columnField.getText()));
		return valid;
	}

	@Override
	public final boolean shouldYieldFocus(JComponent source, JComponent target) {
		boolean valid;
		if (!(valid = super.shouldYieldFocus(source, target))) {
			this.dialog.columnField.setSelectionStart(0);
			this.dialog.columnField.setSelectionEnd(this.dialog.columnField.getText().length());
			this.dialog.getToolkit().beep();
		}
		return valid;
	}
}
