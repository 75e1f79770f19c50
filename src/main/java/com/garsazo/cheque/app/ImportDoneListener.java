/*
 * Closes the import dialog after a successful import; ImportProgressListener attaches it to both
 * buttons of the success confirmation, so either choice disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to dispose dialog after success import done
 * 
 *
 */
final class ImportDoneListener implements ActionListener {
	private ImportProgressListener progressListener;
	
	ImportDoneListener(ImportProgressListener listener) {
		this.progressListener = listener;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.progressListener.dialog.dispose();
	}
}
