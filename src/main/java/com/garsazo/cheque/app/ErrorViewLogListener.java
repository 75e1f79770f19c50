/*
 * View-log handler of the failure dialog: closes the error and import dialogs, then opens
 * TemplateViewerDialog on the reader's log file. The viewer gets a fresh JFrame as its owner
 * rather than the disposed import dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Action listener to view import log after failed import
 * 
 *
 */
final class ErrorViewLogListener implements ActionListener {
	private ImportProgressListener progressListener;
	
	ErrorViewLogListener(ImportProgressListener listener) {
		this.progressListener = listener;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.progressListener.dialog.errorDialog.dispose();
		this.progressListener.dialog.dispose();
		TemplateViewerDialog viewer = new TemplateViewerDialog(new JFrame(), this.progressListener.dialog.messages, this.progressListener.dialog.importReader.getLogFile());
		viewer.display();
	}
}
