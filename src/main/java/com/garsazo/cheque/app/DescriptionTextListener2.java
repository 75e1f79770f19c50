/*
 * Keeps the dialog's account name in step with a text field as the user types: each of the three
 * document callbacks forwards to one private method, which copies the field's current text into
 * the account.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DescriptionTextListener2 implements DocumentListener {
	private AccountDialog owner;

	/**
	 * The text is read from this field on each event, not from the event's document, so the name
	 * always matches the field.
	 */
	private final JTextField textField;

	DescriptionTextListener2(final AccountDialog panel,
			final JTextField field) {
		super();
		owner = panel;
		textField = field;
	}

	public final void insertUpdate(final DocumentEvent event) {
		textChanged();
	}

	public final void removeUpdate(final DocumentEvent event) {
		textChanged();
	}

	public final void changedUpdate(final DocumentEvent event) {
		textChanged();
	}

	/**
	 * Passes the field's full, untrimmed text to account.setName on every insert, remove or attribute
	 * change.
	 */
	private void textChanged() {
		owner.account.setName(textField.getText());
	}
}
