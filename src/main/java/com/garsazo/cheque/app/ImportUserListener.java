/*
 * Starts a user import from the Save button once a file path has been entered, and creates an
 * audit entry for it. A blank path shows a file-required message, clears confirmed and returns
 * without importing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.ui.IconLoader;

/**
 * Listener for clicking on the 'Save' button.
 *  
 */
final class ImportUserListener implements ActionListener {
	private ImportUserDialog dialog;
	
	ImportUserListener(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Called when the 'Save' button is clicked. Checks that a file was chosen
	 * and starts importing it.
	 * @param evt -- Action event instance. 
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if(dialog.fileField.getText().trim().length() == 0) {
			String messagesText = dialog.messages.getText("importFrame.fileRequired");
			String[] messages = new String[] { messagesText };
			String title = dialog.messages.getText("importFrame.import");
			String subject = dialog.messages.getText("importFrame.importCustomer");
			MessageDialog mDialog = new MessageDialog(dialog.owner, dialog.messages, 
        			title, subject, messages, null, IconLoader.load("images/info32.png"));
        	mDialog.setVisible(true);
			dialog.confirmed = false;
			return;
		}

		// The trimmed path goes into selectedPath and the ImportJob. The wait cursor, the started
		// progress timer and the disabled Save button mark the run as under way, and the bar's
		// maximum is the job's row count.
		dialog.selectedPath = dialog.fileField.getText().trim();
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dialog.progressTimer.start();
		dialog.saveButton.setEnabled(false);
		
		dialog.importJob = new ImportJob(new File(dialog.selectedPath));
		dialog.progressBar.setMaximum(dialog.importJob.getRowCount());
		UserImportRunner runner = new UserImportRunner(dialog.importJob);
		runner.start();
		// The audit entry is created right after the runner starts, not when the import ends, with
		// IMPORT, USER and "--" as its arguments.
		new AuditLogEntry(null, "IMPORT", "USER", "--");
	}
}
