/*
 * Escape-key action installed by the item list dialog's load-mode constructor; it saves the window
 * size before disposing the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyBindingAction extends AbstractAction {
	EscapeKeyBindingAction(ItemListDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.saveWindowSize();
		dialog.dispose();
	}

	private ItemListDialog dialog;
}
