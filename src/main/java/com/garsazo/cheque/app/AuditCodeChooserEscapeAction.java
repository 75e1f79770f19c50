/*
 * Action that disposes the audit code chooser when performed; no selection or data is changed
 * first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeChooserEscapeAction extends AbstractAction
{
    private AuditCodeChooser dialog;
    
    AuditCodeChooserEscapeAction(AuditCodeChooser codeFrame)
    {
        super();
        dialog = codeFrame;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }         
}
