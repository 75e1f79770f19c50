package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/*
 * Context-menu action that selects all text in the field.
 *
 * Disabled when the component is not enabled or has no text.
 */
final class SelectAllAction extends AbstractAction {

	private JTextComponent component;

	public SelectAllAction(ContextMenuEventQueue parent, JTextComponent component) {
		super(parent.messages.getString2("menu.selectAll"));
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		component.selectAll();
	}

	@Override
	public final boolean isEnabled() {
		// No selection is needed and editability is not checked. Empty text disables it.
		if (component.isEnabled() && component.getText().length() > 0) {
			return true;
		}
		return false;
	}
}
