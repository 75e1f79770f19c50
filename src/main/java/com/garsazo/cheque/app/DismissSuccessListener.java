/*
 * Closes the import dialog and marks it confirmed, which is how the caller learns, once buildUi
 * returns, that the import ended without errors.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissSuccessListener implements ActionListener {

	private ImportProgressListener2 progressListener;
	DismissSuccessListener(ImportProgressListener2 progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		progressListener.dialog.dispose();
		progressListener.dialog.confirmed = true;
	}
}
