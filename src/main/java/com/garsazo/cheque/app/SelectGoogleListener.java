/*
 * Opens BackupDialog3 so the user can pick a Drive backup, and when that dialog is confirmed,
 * stores its result on the restore dialog and shows the backup's name in the Google field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectGoogleListener implements ActionListener
{
	private RestoreDialog dialog;
	
	SelectGoogleListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		BackupDialog3 googleDialog = new BackupDialog3(dialog.parentFrame, dialog.messages, true);

		googleDialog.showDialog();
		
		if (googleDialog.isConfirmed())
		{
			dialog.selectedBackup = googleDialog.getResult();
			
			dialog.googleNameField.setText(dialog.selectedBackup.getName());
		}
	}
}
