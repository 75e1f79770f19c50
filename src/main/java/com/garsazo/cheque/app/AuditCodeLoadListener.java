/*
 * Load-button handler: does nothing while the chooser's codes array is null; otherwise it sets
 * loadRequested before disposing, so the caller sees the flag once showAuditCodes returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeLoadListener implements ActionListener
{
    private AuditCodeChooser dialog;
    
    AuditCodeLoadListener(AuditCodeChooser codeFrame)
    {
        dialog = codeFrame;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		if (dialog.codes == null)
			return;
		
		dialog.loadRequested = true;
		dialog.dispose();
	}         
}
