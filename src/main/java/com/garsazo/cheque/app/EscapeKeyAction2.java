/*
 * Escape-key action installed by the item list dialog's browse-mode constructor; it saves the
 * window size, then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction2 extends AbstractAction {
	EscapeKeyAction2(ItemListDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.saveWindowSize();
		dialog.dispose();
	}

	private ItemListDialog dialog;
}
