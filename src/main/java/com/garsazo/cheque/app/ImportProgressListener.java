/*
 * Runs on each timer tick, once per second, copying the reader's importedCount onto the progress
 * bar; once the reader is finished it ends the import UI. On failure it opens an ImportDialog3
 * that names the log file, with dismiss and view-log listeners. On success it shows a
 * ConfirmDialog whose buttons both dispose the import dialog; the view-log choice also opens the
 * log viewer.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.io.ImageLoader;

/**
 * Action listener to listen to import progress change 
 * 
 *
 */
final class ImportProgressListener implements ActionListener {
	final ImportDialog dialog;
	
	ImportProgressListener(ImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.progressBar.setValue(this.dialog.importReader.getImportedCount());
		
		if (this.dialog.importReader.isFinished()) {
			Toolkit.getDefaultToolkit().beep();
			// The timer is stopped before any dialog opens; finished stays true, so a further tick
			// would show the result again.
			this.dialog.progressTimer.stop();
			// Null restores the default cursor in place of the wait cursor set by startImport.
			this.dialog.setCursor(null);
			ImportDoneListener importLis = new ImportDoneListener(this);
			
			if (this.dialog.importReader.isFailed()) {
				ErrorDismissListener errLis = new ErrorDismissListener(this);
				ErrorViewLogListener vLogLis = new ErrorViewLogListener(this);
				this.dialog.errorDialog = new ImportDialog3(this.dialog.owner, 
						this.dialog.messages, this.dialog.messages.getString("importFrame.failure"), 
						this.dialog.messages.getString("importFrame.logFileMesg1") + this.dialog.importReader.getLogFile().getAbsolutePath() + this.dialog.messages.getString("importFrame.logFileMesg2"), 
						"importNote.xls", errLis, vLogLis);
				this.dialog.errorDialog.buildUi();
			} else {
				String importMesg = this.dialog.messages.getString("importFrame.success");
				ConfirmDialog confirmDialog = new ConfirmDialog(this.dialog.owner, importMesg, this.dialog.messages.getString("importFrame.import"), 
						this.dialog.messages.getString("button.ok"), this.dialog.messages.getString("importFrame.viewLog"), 
						ImageLoader.loadIcon("images/ok16.png"), ImageLoader.loadIcon("images/viewLog16.png"), importLis, importLis, 
						ImageLoader.loadIcon("images/info32.png"));
				int result = confirmDialog.showDialog();
				
				// 1: the view log button was chosen
				if (result == 1) {
					TemplateViewerDialog viewer = new TemplateViewerDialog(this.dialog.owner, this.dialog.messages, this.dialog.importReader.getLogFile());
					viewer.display();
				}
			}
		}
	}
}
