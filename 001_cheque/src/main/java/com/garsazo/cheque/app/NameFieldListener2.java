/*
 * Copies the name field's trimmed text into the register's name on every document change, whether
 * text is inserted, removed or restyled, so the register follows each keystroke.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener2 implements DocumentListener {

	private ReportFrameInitializer owner;

	NameFieldListener2(ReportFrameInitializer owner) {
		this.owner = owner;
	}

	public final void insertUpdate(DocumentEvent e) {
		owner.frame.register.setName(owner.frame.nameField.getText().trim());
	}
	public final void removeUpdate(DocumentEvent e) {
		owner.frame.register.setName(owner.frame.nameField.getText().trim());
	}
	public final void changedUpdate(DocumentEvent e) {
		owner.frame.register.setName(owner.frame.nameField.getText().trim());
	}

}
