/*
 * Cancels the restore by clearing the dialog's confirmed flag before disposing it, so isConfirmed
 * reports false once the modal dialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener
{
	private RestoreDialog dialog;
	
	CancelButtonListener2(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		dialog.confirmed = false;
		dialog.dispose();
	}

}
