/*
 * Copies the text field's whole contents into the owner dialog's template title after every
 * insertion, removal or attribute change, so the title always matches what is shown.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextChangeListener implements DocumentListener {
	
	// instance fields
	private IssueTemplateDialog2 owner;
	private final JTextField textField;

	
	TextChangeListener(
			IssueTemplateDialog2 owner, JTextField textField) {
		super();
		this.owner = owner;
		this.textField = textField;
	}

	
	@Override
	public final void insertUpdate(DocumentEvent e) {
		this.syncItem();
	}

	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		this.syncItem();
	}

	
	@Override
	public final void changedUpdate(DocumentEvent e) {
		this.syncItem();
	}
	
	
	private void syncItem() {
		this.owner.template.setTitle(
				this.textField.getText());
	}
	

}
