package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.ui.Messages;

final class ImportProgressTimerListener3 implements ActionListener {

	private ImportProgressDialog dialog;
	
	ImportProgressTimerListener3(final ImportProgressDialog theDialog) {
		this.dialog = theDialog;
	}
	@Override
	public final void actionPerformed(final ActionEvent ae) {
		// Copies the worker's progress to the bar on each tick. Once done, it stops the timer,
		// restores the default cursor, closes the dialog, refreshes the table and shows a splash.
		this.dialog.progressBar.setValue(this.dialog.worker.getProcessed());
		// The owner must be a MainFrame, or the cast below fails.
		if (this.dialog.worker.isDone()) {
			this.dialog.timer.stop();
			this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.dialog.dispose();
			((MainFrame) this.dialog.owner).refreshChequeTable();
			
			Messages bundle = new Messages();
			new MessageSplash(this.dialog.owner, bundle.getString2("chequeFrame.update")).start();
		}
	}
}
