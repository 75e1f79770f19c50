package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes action when cancel is pressed.
 */
final class CancelListener8 implements ActionListener
{
	/**
	 * Cancel button handler; nothing is saved.
	 */
	private DateFormatDialog dialog;
	
	CancelListener8(DateFormatDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Performs the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// Discards any choice made in the dialog.
		this.dialog.dispose();
	}
}
