/*
 * Handles the log button of the failure dialog: it closes the failure dialog and then the import
 * dialog, then opens a viewer on the importer's log file in a new frame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ImportLogViewListener implements ActionListener {
	private ImportProgressTimerListener2 owner;


	ImportLogViewListener(ImportProgressTimerListener2 owner) {
		this.owner = owner;
	}


	public final void actionPerformed(ActionEvent e) {
		owner.dialog.logDialog.dispose();
		owner.dialog.dispose();
		TemplateViewerDialog dialog = new TemplateViewerDialog(
				new JFrame(),
				this.owner.dialog.bundle,
				this.owner.dialog.importer.getLogFile()
		);
		dialog.showContents();
	}

}
