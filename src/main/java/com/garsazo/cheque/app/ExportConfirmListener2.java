/*
 * Handles the export dialog's Export button: a blank or whitespace-only path shows the
 * export-titled tip and keeps the dialog open with confirmed unchanged; otherwise it disposes the
 * dialog and marks it confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.ChequeRecord;

final class ExportConfirmListener2
implements ActionListener
{
	private ExportDialog dialog;

	ExportConfirmListener2(ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (dialog.pathField.getText().trim().length() == 0)
		{
			String[] messageLines = { dialog.messages.getString2("tip.exportClickBrowse") };
			ChequeRecord.showDialog(dialog.parentFrame, dialog.messages.getString2("documentFrame.export"), dialog.messages.getString2("documentFrame.export"), messageLines);
			return;
		}
		dialog.dispose();
		dialog.confirmed = true;
	}
}
