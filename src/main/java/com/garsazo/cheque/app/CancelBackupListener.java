/*
 * Cancel button handler for BackupSettingsDialog: marks the dialog unconfirmed, then disposes it,
 * ending its modal display.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelBackupListener
implements ActionListener
{
	private BackupSettingsDialog dialog;
	
	CancelBackupListener( BackupSettingsDialog __dialog )
	{
		dialog = __dialog;
	}

	public final void actionPerformed( ActionEvent __e )
	{
		dialog.confirmed = false;
		dialog.dispose();
	}
}
