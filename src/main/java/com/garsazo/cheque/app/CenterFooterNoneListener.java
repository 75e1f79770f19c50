/*
 * Runs when the center None radio is chosen. It re-enables the center text field for free text and
 * sets the dialog's footerCenter to empty, leaving the field's current text as it is.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class CenterFooterNoneListener
		implements ActionListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	CenterFooterNoneListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void actionPerformed(ActionEvent e) {
		this.field.setEnabled(true);
		this.dialog.footerCenter = "";
	}
}
