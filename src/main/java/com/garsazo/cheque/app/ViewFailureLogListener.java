/*
 * Closes the failure message and the import dialog, leaving confirmed false. It then opens the
 * import log in a viewer owned by a new frame rather than by the disposed dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ViewFailureLogListener implements ActionListener {

	private ImportProgressListener2 progressListener;

	ViewFailureLogListener(ImportProgressListener2 progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		progressListener.dialog.messageDialog.dispose();
		progressListener.dialog.dispose();
		TemplateViewerDialog logViewer = new TemplateViewerDialog(new JFrame(), progressListener.dialog.messages,
				progressListener.dialog.importer.getLogFile());
		logViewer.showLog();
	}
}
