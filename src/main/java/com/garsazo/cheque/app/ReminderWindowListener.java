/*
 * Makes closing the reminder window behave like remind-later, since the dialog itself is set to do
 * nothing on close.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ReminderWindowListener extends WindowAdapter {

	private UpdateReminderDialog dialog;

	ReminderWindowListener(UpdateReminderDialog pDialog) {
		this.dialog = pDialog;
	}

	@Override
	public final void windowClosing(WindowEvent we) {
		this.dialog.remindLater();
	}
}
