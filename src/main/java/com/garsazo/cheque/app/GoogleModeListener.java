/*
 * Switches the restore dialog into Google Drive mode when the Google radio is chosen. It disables
 * browsing, clears the file path, enables the connect and disconnect toggles and clears the
 * file-mode flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class GoogleModeListener implements ActionListener
{
	private RestoreDialog dialog;
	private final JButton browseButton;
	
	GoogleModeListener(RestoreDialog dialog_, JButton browse)
	{
		dialog = dialog_;
		browseButton = browse;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (dialog.googleRadio.isSelected())
		{
			browseButton.setEnabled(false);
			
			dialog.fileField.setText("");
			dialog.connectButton.setEnabled(true);
			dialog.disconnectButton.setEnabled(true);
			
			// The backup picker is enabled here only when stored credentials exist; otherwise
			// ConnectListener enables it after a successful connect.
			if (GoogleSession.hasStoredCredentials())
			{
				dialog.selectGoogleButton.setEnabled(true);
			}
			
			dialog.fileMode = false;
		}
	}
}
