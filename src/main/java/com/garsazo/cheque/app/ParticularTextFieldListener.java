/*
 * Mirrors a single-line field into the edited payee: each document event replaces the payee's name
 * with the field's whole current text, so the save listener always sees the latest value.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ParticularTextFieldListener implements DocumentListener {
	private ParticularEditDialog dialog;
	private final JTextField field;
	
	ParticularTextFieldListener(ParticularEditDialog dialog,JTextField field) {
		this.dialog = dialog;
		this.field  = field;
	}
	
	public final void insertUpdate(DocumentEvent e) { 
		updateParticular();
	}

	public final void removeUpdate(DocumentEvent e) {
		updateParticular();
	}

	public final void changedUpdate(DocumentEvent e) { 
		updateParticular();
	}
	
	private void updateParticular() {
		dialog.particular.setName(field.getText());
	}
}
