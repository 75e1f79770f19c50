/*
 * Start button handler that only delegates to the update dialog's runUpdate.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartUpdateListener implements ActionListener
{
	private UpdateDialog dialog;
	
	StartUpdateListener(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.runUpdate();
	}
}
