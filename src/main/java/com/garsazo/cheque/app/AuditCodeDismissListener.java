/*
 * Close-button handler for the plain-list AuditCodeChooser; disposing the dialog lets the modal
 * showAuditCodes call return with loadRequested still false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeDismissListener implements ActionListener
{
    private AuditCodeChooser dialog;
    
    AuditCodeDismissListener(AuditCodeChooser codeFrame)
    {
        dialog = codeFrame;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
