/*
 * Close-button handler for the two-argument load-mode chooser; it disposes without setting
 * loadRequested, so isLoadRequested reports false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeLoadDismissListener implements ActionListener
{
    private AuditCodeChooser dialog;
    
    AuditCodeLoadDismissListener(AuditCodeChooser codeFrame)
    {
        dialog = codeFrame;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
