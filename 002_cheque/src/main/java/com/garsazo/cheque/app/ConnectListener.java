/*
 * Connects the restore dialog to Google Drive when the connect toggle is clicked, after telling
 * the user that authorization continues in the browser. On success it relabels the
 * connect/disconnect pair, enables the Google backup picker and shows a brief splash. On failure
 * it shows an error and puts the toggle back on disconnect.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;

final class ConnectListener implements ActionListener
{
	private RestoreDialog dialog;
	
	ConnectListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// A click while driveConnected is already true does nothing.
		try
		{
			//request to connect the google drive
			if (!dialog.driveConnected)
			{
				String[] mesg = new String[1];
				
				mesg[0] = dialog.messages.getString("backupFrame.authorizeInBrowser");
				
				MessageDialog info = new MessageDialog(dialog, 
						dialog.messages, 
						dialog.messages.getString("ccFrame.restore"), 
						dialog.messages.getString("restoreFrame.restoreGoogle"), 
						mesg, 
						null, 
						ImageLoader.loadIcon("images/info32.png"));
				
				// The message is shown before authorize() so that the user knows to look at the
				// browser.
				info.setVisible(true);
				
				dialog.googleDrive.authorize();
				
				// The flag comes from isAuthorized rather than being assumed, so an authorize call
				// that returns without granting access leaves the dialog disconnected and returns
				// quietly.
				dialog.driveConnected = dialog.googleDrive.isAuthorized();
				
				if (!dialog.driveConnected)
				{
					return;
				}
				
				dialog.connectButton.setText(dialog.messages.getString("backupFrame.connected"));
				dialog.connectButton.setToolTipText(null);
				
				dialog.disconnectButton.setText(dialog.messages.getString("backupFrame.disconnect"));
				dialog.disconnectButton.setToolTipText(dialog.messages.getString("backupFrame.clickToDisconnect"));
				
				dialog.selectGoogleButton.setEnabled(true);
				
				new MessageSplash(dialog.parentFrame, dialog.messages.getString("backupFrame.connectedGoogle")).start();
			}
		}
		catch (ChequeException e)
		{
			// authorization failed
			String[] messages_ = new String[1];
			
			messages_[0] = dialog.messages.getString("backupFrame.googleAuthorizeFails");
			
			MessageDialog info = new MessageDialog(dialog, 
					dialog.messages, 
					dialog.messages.getString("ccFrame.restore"), 
					dialog.messages.getString("restoreFrame.restoreGoogle"), 
					messages_, 
					null, 
					ImageLoader.loadIcon("images/info32.png"));
			
			info.setVisible(true);
			
			// Selecting disconnect moves the ButtonGroup selection back off connect, matching
			// driveConnected, which is still false.
			dialog.disconnectButton.setSelected(true);
			
			return;
		}
	}
}
