/*
 * Routes the Save button to saveSettings, which disposes the dialog only after every setting has
 * been saved and committed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener4 implements ActionListener
{
	private PrinterSettingsDialog dialog;
	
	SaveListener4(PrinterSettingsDialog dialog)
	{
    	this.dialog = dialog;
    }
  
    public final void actionPerformed(ActionEvent e)
    {
    	dialog.saveSettings();
    }
}
