package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.ui.IconLoader;

final class ImportButtonListener implements ActionListener {
	private PayeeImportDialog dialog;
	
	/**
	 * Construct a new <code>ImportButtonListener</code> instance.
	 * 
	 * @param dialog The <code>ImportDialog2</code>.
	 */
	ImportButtonListener(PayeeImportDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Validate the path name and start the import.
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Check if the file name was specified.
		if (this.dialog.fileField.getText().trim().length() == 0) {
			// Display the error.
			String[] details = new String[] {
				this.dialog.messages.getText("importFrame.fileRequired")};
			// With no path nothing is started: the timer, importer and audit entry below are all
			// skipped.
			MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages,
				this.dialog.messages.getText("importFrame.import"),
				this.dialog.messages.getText("importFrame.importCustomer"), details, null,
				IconLoader.getIcon("images/info32.png"));
			messageDialog.setVisible(true);
			this.dialog.confirmed = false;
			return;
		}
		// Get the path.
		this.dialog.filePath = this.dialog.fileField.getText().trim();
		// Set the cursor to 'wait'.
		this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Start the timer.
		this.dialog.timer.start();
		// Disable the save button while importing.
		this.dialog.saveButton.setEnabled(false);
		// Create the importer.
		this.dialog.importJob = 
			new CustomerImporter(
					new File(this.dialog.filePath), this.dialog.isRemovePayee());
		// Set the maximum value on the progress bar.
		this.dialog.progressBar.setMaximum(this.dialog.importJob.getRowCount());
		// Create the import task.
		ImportTask2 task = new ImportTask2(this.dialog.importJob);
		// Start the job.
		task.start();
		// Make a log entry.
		new AuditLogEntry(null, "IMPORT", "PAYEE", "--");
	}
}
