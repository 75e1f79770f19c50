/*
 * Escape-key action for BackupSettingsDialog: disposes the dialog and marks it unconfirmed, so
 * nothing counts as saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissDialogAction
extends AbstractAction
{
	private BackupSettingsDialog dialog;
	
	DismissDialogAction( BackupSettingsDialog backupDialog )
	{
		super();
		dialog = backupDialog;
	}
	
	public final void actionPerformed( ActionEvent event )
	{
		dialog.dispose();
		dialog.confirmed = false;
	}
}
