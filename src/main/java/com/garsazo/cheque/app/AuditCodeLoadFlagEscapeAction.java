/*
 * Escape action for the chooser built with the confirmSave constructor; it disposes without
 * touching loadRequested, so leaving by Escape reads as no load.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeLoadFlagEscapeAction extends AbstractAction
{
    private AuditCodeChooser dialog;
    
    AuditCodeLoadFlagEscapeAction(AuditCodeChooser codeFrame)
    {
        super();
        dialog = codeFrame;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }        
}
