/*
 * Runs when the center date radio is chosen. It disables the center text field and clears its
 * text, then sets the dialog's footerCenter to the token {$date}.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class CenterFooterDateListener
		implements ActionListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	CenterFooterDateListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void actionPerformed(ActionEvent e) {
		this.field.setEnabled(false);
		this.field.setText("");
		this.dialog.footerCenter = "{$date}";
	}
}
