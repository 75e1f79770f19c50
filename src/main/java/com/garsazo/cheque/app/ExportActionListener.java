/*
 * Listener for export commands. Commands that contain EXPORT_CUSTOMER are handed to a new
 * ExportTask queued on the event thread, and all others are dropped. The substring test lets the
 * command carry a format, as in EXPORT_CUSTOMER_PDF.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ExportActionListener implements ActionListener {
	@Override
	public final void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		try {
			ExportTask task;
			if (command.indexOf("EXPORT_CUSTOMER") < 0)
				return;
			SwingUtilities.invokeLater(task = new ExportTask(this, command));
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	ExportActionListener(DepositViewDialog dlg) {
		dialog = dlg;
	}

	DepositViewDialog dialog;
}
