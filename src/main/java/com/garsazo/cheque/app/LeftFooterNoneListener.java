/*
 * Runs when the left None radio is chosen. It re-enables the left text field for free text and
 * resets the dialog's footerLeft to empty, without touching the field's text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class LeftFooterNoneListener
		implements ActionListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	LeftFooterNoneListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void actionPerformed(ActionEvent e) {
		this.field.setEnabled(true);
		this.dialog.footerLeft = "";
	}
}
