/*
 * Asks for a date in a DateChooserDialog that requires confirmation and, when the dialog returns
 * 1, starts a PvDateProgressThread to apply that date with a modal progress dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.util.GregorianCalendar;

import javax.swing.JDialog;

import com.garsazo.cheque.ui.DateChooserDialog;

final class PvDateUpdateAction implements Runnable {
	final CommandDispatcher frame;

	PvDateUpdateAction(CommandDispatcher paramExecuteCommandTask) {
		this.frame = paramExecuteCommandTask;
	}

	@Override
	public final void run() {
		// Shows the wait cursor while the date chooser is open.
		this.frame.frame.setCursor(Cursor.getPredefinedCursor(3));
		GregorianCalendar localGregorianCalendar = new GregorianCalendar();
		DateChooserDialog localDateChooserDialog = new DateChooserDialog(
				this.frame.frame, localGregorianCalendar);
		localDateChooserDialog.requireConfirm(true);
		int i = localDateChooserDialog.display();
		if (i == 1) {
			localGregorianCalendar = localDateChooserDialog.getSelectedDate();
			JDialog localJDialog = new JDialog(this.frame.frame, true);
			PvDateProgressThread localPvDateProgressThread = new PvDateProgressThread(
					this, localJDialog, localGregorianCalendar);
			// Runs on a separate thread so that the modal progress dialog does not block here; the
			// cursor is reset right after start, not when the update finishes.
			localPvDateProgressThread.start();
		}
		this.frame.frame.setCursor(Cursor.getPredefinedCursor(0));
	}
}
