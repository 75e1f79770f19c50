/*
 * Dismiss handler of the failure dialog: disposes the error dialog first, then the import dialog
 * behind it, so both windows close together.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to dispose dialog after failed import
 * 
 *
 */
final class ErrorDismissListener implements ActionListener {
	private ImportProgressListener progressListener;
	
	ErrorDismissListener(ImportProgressListener listener) {
		this.progressListener = listener;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.progressListener.dialog.errorDialog.dispose();
		this.progressListener.dialog.dispose();
	}
}
