/*
 * Action that disposes the audit code chooser when performed; it does the same as the plain escape
 * action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeChooserLoadEscapeAction extends AbstractAction
{
    private AuditCodeChooser dialog;
    
    AuditCodeChooserLoadEscapeAction(AuditCodeChooser codeFrame)
    {
        super();
        dialog = codeFrame;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }        
}
