/*
 * Button handler that saves the item list dialog's current size under its stored key, then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener {
	CloseListener2(ItemListDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		dialog.saveWindowSize();
		dialog.dispose();
	}

	private ItemListDialog dialog;
}
