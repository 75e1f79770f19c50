/*
 * Disposes the paper size dialog when its Cancel button fires; unlike Save, it never calls
 * saveSettings, so no setting is written.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

	private PaperSizeDialog dialog;

	CancelActionListener(PaperSizeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
