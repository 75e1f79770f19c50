package com.garsazo.cheque.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/*
 * Context-menu action that pastes clipboard content at the cursor position.
 *
 * Enabled only when the field is editable and the clipboard holds text.
 */
final class PasteAction extends AbstractAction {

	private JTextComponent component;

	public PasteAction(ContextMenuEventQueue parent, JTextComponent component) {
		super(parent.messages.getString2("menu.paste"));
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		component.paste();
	}

	@Override
	public final boolean isEnabled() {
		if (component.isEditable() && component.isEnabled()) {
			// The clipboard is read on every call, so the menu item reflects its current contents.
			Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
			// Only content offered as a string enables paste.
			if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				return true;
			}
		}
		return false;
	}
}
