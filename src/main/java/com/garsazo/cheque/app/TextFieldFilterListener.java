/*
 * Keeps the edited template's memo equal to the text field on every insert, removal or attribute
 * change, so the template holds the latest text without a separate save step.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextFieldFilterListener implements DocumentListener {
	private IssueTemplateDialog2 owner;
	private final JTextField field;

	TextFieldFilterListener(final IssueTemplateDialog2 owner, final JTextField field) {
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
		owner.template.setMemo(this.field.getText());
	}
}
