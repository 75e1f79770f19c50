/*
 * Runs on each tick of the dialog's progressTimer and copies the job's imported count into the
 * progress bar. Once the job reports it has finished, it stops the timer, beeps and restores the
 * cursor. It then shows a success or failure dialog, opens the log viewer if the second button was
 * chosen, and copies the job's imported users into the dialog's errors field. Both result buttons
 * share one DialogDismissListener2, which disposes the import dialog and marks it confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Timer listener updating the progress of the user import job.
 *  
 */
final class ImportProgressListener3 implements ActionListener {
	/**
	 * Package-visible so DialogDismissListener2 can reach the import dialog.
	 */
	final ImportUserDialog dialog;
	
	ImportProgressListener3(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Method that is called when the event timer ticks.
	 * @param evt -- Action event instance. 
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// The bar's range is 0 to 1000, so a count above 1000 shows as a full bar.
		dialog.progressBar.setValue(dialog.importJob.getImportedCount());
		if(dialog.importJob.isFinished()) {
			Toolkit.getDefaultToolkit().beep();
			// Stopping the timer first keeps later ticks from entering this finished branch again.
			dialog.progressTimer.stop();
			// A null cursor makes the dialog use its parent's cursor again.
			dialog.setCursor(null);

			// Both buttons of the result dialog close the import dialog.
			DialogDismissListener2 dismissListener = new DialogDismissListener2(this);
			if(!dialog.importJob.isAborted()) {
				String message = dialog.messages.getText("importFrame.success");
				ConfirmDialog cDialog = new ConfirmDialog(dialog.owner, message,
						dialog.messages.getText("importFrame.import"), 
						dialog.messages.getText("button.ok"), 
						dialog.messages.getText("importFrame.viewLog"), 
						IconLoader.load("images/ok16.png"),
						IconLoader.load("images/viewLog16.png"), 
						dismissListener, dismissListener,
						IconLoader.load("images/info32.png"));
				int choice = cDialog.showAndGetChoice();
				// Choice 1 is the second button, labelled View Log.
				if(choice == 1) { // View Log Button clicked.
					((MainFrame)dialog.owner).refresh();
					LogViewDialog logViewDialog = new LogViewDialog(dialog.owner, dialog.messages, dialog.importJob.getLogFile());
					logViewDialog.display();
				}
			} else {
				// The failure text places the log file's absolute path between two localized
				// fragments.
				String message = dialog.messages.getText("importFrame.failure") + "\n" + dialog.messages.getText("importFrame.logFileMesg1") + dialog.importJob.getLogFile().getAbsolutePath() + dialog.messages.getText("importFrame.logFileMesg2");
				ConfirmDialog cDialog = new ConfirmDialog(dialog.owner, message,
						dialog.messages.getText("importFrame.import"), 
						dialog.messages.getText("button.ok"), 
						dialog.messages.getText("importFrame.viewLog"), 
						IconLoader.load("images/ok16.png"),
						IconLoader.load("images/viewLog16.png"), 
						dismissListener, dismissListener,
						IconLoader.load("images/info32.png"));
				int choice = cDialog.showAndGetChoice();
				if(choice == 1) { // View Log Button clicked.
					LogViewDialog logViewDialog = new LogViewDialog(dialog.owner, dialog.messages, dialog.importJob.getLogFile());
					logViewDialog.display();
				}
			}
			// Set after either branch, so errors stays null until the job finishes.
			dialog.errors = dialog.importJob.getImportedUsers(); 
		}
	}
}
