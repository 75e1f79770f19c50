/*
 * OK handler used by the JDialog-owned MessageDialog for both the button and Enter; it only
 * disposes the dialog and forwards nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogDismissListener implements ActionListener
{
    private MessageDialog dialog;
    
    DialogDismissListener(MessageDialog messageDialog)
    {
        dialog = messageDialog;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
