/*
 * Handles the backup dialog's Download button: a blank or whitespace-only path shows the
 * export-titled tip and keeps the dialog open; otherwise it disposes the dialog and marks it
 * confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.ChequeRecord;

final class BackupConfirmListener
implements ActionListener
{
	private BackupDialog2 dialog;

	BackupConfirmListener(BackupDialog2 dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (dialog.pathField.getText().trim().length() == 0)
		{
			String[] messageLines = { dialog.messages.getString2("tip.exportClickBrowse") };
			ChequeRecord.showDialog(dialog.owner, dialog.messages.getString2("documentFrame.export"), dialog.messages.getString2("documentFrame.export"), messageLines);
			// Returning here leaves confirmed unchanged.
			return;
		}
		dialog.dispose();
		dialog.confirmed = true;
	}
}
