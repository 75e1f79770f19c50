/*
 * Save button handler: runs saveSettings and disposes the dialog only when that set confirmed, so
 * a refused or failed save leaves it open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveBackupAction
implements ActionListener
{
	private BackupSettingsDialog dialog;
	
	SaveBackupAction( BackupSettingsDialog dialog )
	{
		this.dialog = dialog;
	}

	public final void actionPerformed( ActionEvent event )
   {
		dialog.saveSettings();
		if ( dialog.confirmed )
		{
			dialog.dispose();
		}
	}
}
