/*
 * Drops the Google Drive connection when the disconnect toggle is clicked while connected. It
 * calls BackupLoader.disconnect, clears driveConnected, restores the connect labels and disables
 * the Google backup picker. A click while already disconnected changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisconnectListener implements ActionListener
{
	private RestoreDialog dialog;
	
	DisconnectListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		//disconnect from google drive
		if (dialog.driveConnected)
		{
			BackupLoader.disconnect();
			
			dialog.driveConnected = false;
			
			dialog.connectButton.setText(dialog.messages.getString("backupFrame.connect"));
			dialog.connectButton.setToolTipText(dialog.messages.getString("backupFrame.clickToConnect"));
			
			dialog.disconnectButton.setText(dialog.messages.getString("backupFrame.disconnected"));
			dialog.disconnectButton.setToolTipText(null);
			
			dialog.selectGoogleButton.setEnabled(false);
		}
	}
}
