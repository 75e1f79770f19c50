package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class UpdateReminderNowListener implements ActionListener {

	private UpdateReminderDialog dialog;
	private final JFrame owner;

	UpdateReminderNowListener(final UpdateReminderDialog theDialog, final JFrame theOwner) {
		this.dialog = theDialog;
		this.owner = theOwner;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		// Records today's date and closes the reminder before the check starts. The owner must be
		// a MainFrame.
		this.dialog.remindLater();
		((MainFrame) this.owner).checkForUpdate();
	}
}
