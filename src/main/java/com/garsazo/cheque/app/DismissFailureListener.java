/*
 * Closes the failure message first, then the import dialog, leaving confirmed false so the caller
 * treats the import as not accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissFailureListener implements ActionListener {

	private ImportProgressListener2 progressListener;
	DismissFailureListener(ImportProgressListener2 progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		progressListener.dialog.messageDialog.dispose();
		progressListener.dialog.dispose();
	}
}
