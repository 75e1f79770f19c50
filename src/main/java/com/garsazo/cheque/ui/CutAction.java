package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/*
 * Context-menu action that cuts the selected text to the system clipboard.
 *
 * Disabled when the field is not editable or nothing is selected.
 */
final class CutAction extends AbstractAction {

	private JTextComponent component;

	public CutAction(ContextMenuEventQueue parent, JTextComponent component) {
		super(parent.messages.getString2("menu.cut"));
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		component.cut();
	}

	@Override
	public final boolean isEnabled() {
		// Cut changes the text, so it needs an editable, enabled field and a non-empty selection.
		if (component.isEditable() && component.isEnabled() && component.getSelectedText() != null) {
			return true;
		}
		return false;
	}
}
