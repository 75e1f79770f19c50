/*
 * Runs when the right page radio is chosen. It disables the right text field and clears its text,
 * then sets the dialog's footerRight to the token {$page}.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class RightFooterPageListener
		implements ActionListener {
	private FooterPreferencesDialog dialog;
	private final JTextField field;

	RightFooterPageListener(FooterPreferencesDialog parent, JTextField textField) {
		this.dialog = parent;
		this.field = textField;
	}

	public final void actionPerformed(ActionEvent e) {
		this.field.setEnabled(false);
		this.field.setText("");
		this.dialog.footerRight = "{$page}";
	}
}
