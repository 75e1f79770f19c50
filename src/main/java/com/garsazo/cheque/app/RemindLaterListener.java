/*
 * Remind-later button handler: it delegates to remindLater, which records today's date as the last
 * reminder and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemindLaterListener implements ActionListener {

	private UpdateReminderDialog dialog;

	RemindLaterListener(UpdateReminderDialog pDialog) {
		this.dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.dialog.remindLater();
	}
}
