/*
 * Polls the running import on each action event and moves the progress bar to the job's processed
 * count. Once the job reports isFailed, it stops the dialog's timer, clears the wait cursor and
 * shows a result dialog. Both buttons of that dialog close the import dialog through
 * DialogCloseListener5. The aborted flag chooses between a failure message that names the log file
 * and a success message. Afterwards the job's imported customers are copied into importedItems.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

final class ImportResultListener implements ActionListener {
	
	final PayeeImportDialog importFrame;
	
	ImportResultListener (PayeeImportDialog importFrame) {
		this.importFrame = importFrame;
	}

	@Override
	public final void actionPerformed (ActionEvent e) {
		this.importFrame.progressBar.setValue (this.importFrame.importJob.getProcessedCount ());
		if (this.importFrame.importJob.isFailed ()) {
			Toolkit.getDefaultToolkit ().beep ();
			this.importFrame.timer.stop ();
			this.importFrame.setCursor (null); //turn off the wait cursor

			DialogCloseListener5 listener = new DialogCloseListener5 (this);
			if (this.importFrame.importJob.wasAborted ()) {
				String message = this.importFrame.messages.getString ("importFrame.failure") + "\n" +
													this.importFrame.messages.getString ("importFrame.logFileMesg1") + 
													this.importFrame.importJob.getLogFile ().getAbsolutePath () +
													this.importFrame.messages.getString ("importFrame.logFileMesg2");
				ConfirmDialog jc;
				if ((jc = new ConfirmDialog (importFrame.owner, 
																		message, 
																		this.importFrame.messages.getString ("importFrame.import"), 
																		this.importFrame.messages.getString ("button.ok"), 
																		this.importFrame.messages.getString ("importFrame.viewLog"), 
																		IconLoader.getIcon ("images/ok16.png"), 
																		IconLoader.getIcon ("images/viewLog16.png"), 
																		listener, 
																		listener, 
																		IconLoader.getIcon ("images/info32.png"))).showAndGetChoice() == 1) {
					// A choice of 1 opens the log viewer. The failure branch never refreshes the
					// owner.
					new LogViewDialog (this.importFrame.owner, 
																			this.importFrame.messages, 
																			this.importFrame.importJob.getLogFile ()).display ();
				}
			} else {
				String message = this.importFrame.messages.getString ("importFrame.success");
				ConfirmDialog jc;
				if ((jc = new ConfirmDialog (importFrame.owner, 
																		message, 
																		this.importFrame.messages.getString ("importFrame.import"), 
																		this.importFrame.messages.getString ("button.ok"), 
																		this.importFrame.messages.getString ("importFrame.viewLog"), 
																		IconLoader.getIcon ("images/ok16.png"), 
																		IconLoader.getIcon ("images/viewLog16.png"), 
																		listener, 
																		listener, 
																		IconLoader.getIcon ("images/info32.png"))).showAndGetChoice() == 1) {
					((MainFrame) this.importFrame.owner).refresh ();
					// On success the owner, which must be a MainFrame for these casts, is
					// refreshed whichever button is chosen, and before any log viewer opens.
					new LogViewDialog (this.importFrame.owner, 
																			this.importFrame.messages, 
																			this.importFrame.importJob.getLogFile ()).display ();
				} else {
					((MainFrame) this.importFrame.owner).refresh ();
				}
			}
			// This runs on the failure and success paths alike, once showAndGetChoice has
			// returned.
			this.importFrame.importedItems = this.importFrame.importJob.getImportedCustomers ();
		}
	}
}
