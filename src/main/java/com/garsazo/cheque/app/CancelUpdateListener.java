/*
 * Cancel handler for the update dialog: stops its polling timer before disposing it, so no further
 * tick reaches the closed dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelUpdateListener implements ActionListener
{
	private UpdateDialog dialog;
	
	CancelUpdateListener(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.pollTimer.stop();
		dialog.dispose();
	}
}
