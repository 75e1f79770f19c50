/*
 * Action bound to the unmodified O key in the JDialog-owned MessageDialog; it disposes the dialog
 * exactly as its OK button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogOkKeyAction extends AbstractAction
{
    private MessageDialog dialog;
    
    DialogOkKeyAction(MessageDialog messageDialog)
    {
        super();
        dialog = messageDialog;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }           
}
