package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/*
 * Context-menu action that deletes the selected text without copying to clipboard.
 *
 * Disabled when the field is not editable or nothing is selected.
 */
final class DeleteAction extends AbstractAction {

	private JTextComponent component;

	public DeleteAction(ContextMenuEventQueue parent, JTextComponent component) {
		super(parent.messages.getString2("menu.delete"));
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Replacing the selection with null removes it and leaves the clipboard untouched.
		component.replaceSelection(null);
	}

	@Override
	public final boolean isEnabled() {
		// Same rules as cut, since the text is changed.
		if (component.isEditable() && component.isEnabled() && component.getSelectedText() != null) {
			return true;
		}
		return false;
	}
}
