package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes action when save is pressed.
 */
final class SaveListener5 implements ActionListener
{
	/**
	 * Save button handler for the date format dialog.
	 */
	private DateFormatDialog dialog;
	
	SaveListener5(DateFormatDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Performs the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// The dialog closes itself only if saving succeeds.
		dialog.savePreferences();		
	}
}
