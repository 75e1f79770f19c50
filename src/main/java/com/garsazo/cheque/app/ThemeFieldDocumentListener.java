package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that passes the field's text to the dialog's account.
 */
final class ThemeFieldDocumentListener implements DocumentListener {

	private AccountDialog themeDialog;
	private final JTextField field;

	ThemeFieldDocumentListener(AccountDialog themeDialog, JTextField field) {
		this.themeDialog = themeDialog;
		this.field = field;
	}

	public final void insertUpdate(DocumentEvent de) {
		applyFieldValue();
	}

	public final void removeUpdate(DocumentEvent de) {
		applyFieldValue();
	}

	public final void changedUpdate(DocumentEvent de) {
		applyFieldValue();
	}

	/**
	 * Called after every insert, removal or attribute change. It copies the whole field text,
	 * including an empty string, so the cheque book name matches the field after each edit.
	 */
	private void applyFieldValue() {
		themeDialog.account.setChequeBookName(field.getText());
  }
}
