/*
 * Timer tick for the update progress dialog: each tick copies the worker's processed count to the
 * bar. Once the worker is done, it stops the timer, restores the cursor, refreshes the cheque
 * table, closes the dialog and shows a splash message.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.ui.Messages;

final class UpdateProgressTimerListener implements ActionListener {

	private UpdateProgressDialog dialog;
	
	UpdateProgressTimerListener(final UpdateProgressDialog theDialog) {
		this.dialog = theDialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		this.dialog.progressBar.setValue(this.dialog.worker.getProcessed());
		// The owner must be a MainFrame, or the cast below fails.
		if (this.dialog.worker.isDone()) {
			// Stopping the timer ends further ticks.
			this.dialog.timer.stop();
			this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			((MainFrame) this.dialog.owner).refreshChequeTable();
			this.dialog.dispose();
			Messages bundle = new Messages();
			new MessageSplash(this.dialog.owner, bundle.getString2("chequeFrame.update")).start();
		}
	}
}
