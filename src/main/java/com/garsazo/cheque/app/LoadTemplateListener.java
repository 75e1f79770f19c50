/*
 * Load-button handler: when the dialog has a templates array, it marks the dialog selected and
 * disposes it, which ends the blocking showDialog call.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadTemplateListener implements ActionListener {
	private ItemContext dialog;

	LoadTemplateListener(ItemContext dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (this.dialog.templates == null) {
			return;
		}
		this.dialog.selected = true;
		this.dialog.dispose();
	}
}
