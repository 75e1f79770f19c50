/*
 * Runs on each timer tick: copies the shared ProgressState's progress into the dialog's bar and,
 * once complete, stops the timer and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressTimerListener implements ActionListener
{

	private ProgressDialog dialog;

	ProgressTimerListener(ProgressDialog dialog)
	{
		this.dialog = dialog; 
	  }

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.progressBar.setValue(dialog.monitor.getProgress());
		if (dialog.monitor.isComplete())
		{
			dialog.timer.stop();
			dialog.dispose();
		}
    }

}
