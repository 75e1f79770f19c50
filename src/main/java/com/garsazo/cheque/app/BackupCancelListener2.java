/*
 * Cancels the backup dialog by disposing it and setting its confirmed flag to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupCancelListener2 implements ActionListener
{
	private BackupDialog2 dialog;

	BackupCancelListener2(BackupDialog2 dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
			dialog.dispose();
			dialog.confirmed = false;
		}
}
