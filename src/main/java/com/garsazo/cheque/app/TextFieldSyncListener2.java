/*
 * Keeps the edited template's name equal to the text field after every document change; each
 * event, including attribute changes, copies the whole text again.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextFieldSyncListener2 implements DocumentListener {
	private IssueTemplateDialog2 owner;
	private final JTextField field;

	TextFieldSyncListener2(final IssueTemplateDialog2 owner, final JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	public final void insertUpdate(final DocumentEvent event) {
		update();
	}

	public final void removeUpdate(final DocumentEvent event) {
		update();
	}

	public final void changedUpdate(final DocumentEvent event) {
		update();
	}

	private void update() {
		owner.template.setName(this.field.getText());
	}
}
