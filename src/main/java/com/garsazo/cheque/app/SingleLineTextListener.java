/*
 * Mirrors a JTextField into the owning edit dialog: every insert, removal or attribute change on
 * the field's document calls pushText, which passes the field's whole current text to
 * owner.particulars.setName, so the value tracks each keystroke rather than only a press of Save.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SingleLineTextListener implements DocumentListener {
	private ParticularsEditDialog owner;
	private final JTextField field;

	SingleLineTextListener(ParticularsEditDialog owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		pushText();
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		pushText();
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		pushText();
	}

	private void pushText() {
		this.owner.particulars.setName(this.field.getText());
	}
}
