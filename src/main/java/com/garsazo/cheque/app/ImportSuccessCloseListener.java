/*
 * Closes the import dialog from the success dialog's buttons and marks the import completed, which
 * the caller later reads through isCompleted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportSuccessCloseListener implements ActionListener {
	private ImportProgressTimerListener2 owner;


	ImportSuccessCloseListener(ImportProgressTimerListener2 owner) {
		this.owner = owner;
	}


	public final void actionPerformed(ActionEvent e) {
		this.owner.dialog.dispose();
		this.owner.dialog.completed = true;
	}
}
