/*
 * Escape-key action for ScheduleLogDialog; it disposes the dialog, which ends the modal display.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction2
extends AbstractAction
{
	private ScheduleLogDialog dialog;
	
	CloseDialogAction2( ScheduleLogDialog __dialog )
	{
		super();
		dialog = __dialog;
	}
	
	public final void actionPerformed( ActionEvent __e )
	{
		dialog.dispose();
	}
}
