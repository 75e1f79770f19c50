/*
 * Switches the restore dialog into file mode when the file radio is chosen. It enables browsing,
 * clears the Google backup name, disables the Google controls and sets the dialog's file-mode
 * flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class FileModeListener implements ActionListener
{
	private RestoreDialog dialog;
	private final JButton browseButton;
	
	FileModeListener(RestoreDialog dialog_, JButton browse)
	{
		dialog = dialog_;
		browseButton = browse;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (dialog.fileRadio.isSelected())
		{
			browseButton.setEnabled(true);
			
			dialog.googleNameField.setText("");
			dialog.selectGoogleButton.setEnabled(false);
			
			// Connect and disconnect are disabled too, so the Drive connection cannot be changed
			// while in file mode.
			dialog.connectButton.setEnabled(false);
			dialog.disconnectButton.setEnabled(false);
			
			dialog.fileMode = true;
		}
	}

}
