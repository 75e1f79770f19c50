/*
 * Disposes its dialog when fired; UpdateDialog3 attaches it to its OK button, which closes that
 * modal dialog and releases its window resources.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2 implements ActionListener {

	private UpdateDialog3 dialog = null;

	CloseDialogListener2(UpdateDialog3 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
