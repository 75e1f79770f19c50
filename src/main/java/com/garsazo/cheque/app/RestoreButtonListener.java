/*
 * Handles the Restore button by running validateInput and, when the dialog's restored flag is set,
 * asking for confirmation. It closes the dialog only if the user picks the first option.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreButtonListener implements ActionListener
{
	
	private RestoreDialog dialog;
	
	RestoreButtonListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		dialog.validateInput();
		
		if (dialog.restored)
		{
			ConfirmDialog confirm = new ConfirmDialog(dialog.parentFrame, dialog.messages, dialog.messages.getString("ccFrame.restoreConfirm"),
					dialog.messages.getString("ccFrame.confirmation"));
			
			int response = confirm.showDialog();
			
			// Response 0 is the first choice; any other answer leaves the dialog open for changes.
			if (response == 0)
			{
				dialog.dispose();
			}
		}

	}

}
