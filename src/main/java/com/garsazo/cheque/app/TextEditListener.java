/*
 * Keeps the owner dialog's template notes equal to the text field by passing the field's whole
 * text to setNotes() on every document change.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextEditListener implements DocumentListener {

	// instance fields
	private IssueTemplateDialog2 owner;
	private final JTextField textField;
	
	
	TextEditListener(
			IssueTemplateDialog2 owner, JTextField textField) {
		super();
		this.owner = owner;
		this.textField = textField;
	}


	@Override
	public final void insertUpdate(DocumentEvent e) {
		this.syncEdit();
	}

	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		this.syncEdit();
	}

	
	@Override
	public final void changedUpdate(DocumentEvent e) {
		this.syncEdit();
	}


	private void syncEdit() {
		this.owner.template.setNotes(
				this.textField.getText());
	}

}
