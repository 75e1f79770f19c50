/*
 * A popup-menu Copy entry that is enabled only while its component is enabled and has selected
 * text.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/*
 * Context-menu action that copies the selected text to the system clipboard.
 */
final class CopyAction extends AbstractAction {

	private JTextComponent component;

	public CopyAction(ContextMenuEventQueue parent, JTextComponent component) {
		// The label is fixed from the queue's messages when the action is created.
		super(parent.messages.getString2("menu.copy"));
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		component.copy();
	}

	@Override
	public final boolean isEnabled() {
		// Recomputed from the component on every query, so no editable check is needed and the
		// state never goes stale.
		if (component.isEnabled() && component.getSelectedText() != null) {
			return true;
		}
		return false;
	}
}
