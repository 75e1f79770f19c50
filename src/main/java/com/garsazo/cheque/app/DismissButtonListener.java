/*
 * OK handler the JFrame-owned MessageDialog installs when the caller passes no listener; a click
 * or Enter simply disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissButtonListener implements ActionListener
{
    private MessageDialog dialog;
    
    DismissButtonListener(MessageDialog messageDialog)
    {
        dialog = messageDialog;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();;
	}
}
