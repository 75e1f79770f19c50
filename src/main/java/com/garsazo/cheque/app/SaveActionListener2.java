/*
 * Runs PaperSizeDialog.saveSettings on each Save click; that method decides for itself whether the
 * dialog closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener2 implements ActionListener {

	private PaperSizeDialog dialog;

	SaveActionListener2(PaperSizeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.saveSettings();
	}
}
