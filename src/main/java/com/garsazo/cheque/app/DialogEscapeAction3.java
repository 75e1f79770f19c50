/*
 * Escape action for the JDialog-owned MessageDialog; it disposes the dialog, with the same effect
 * as pressing OK there.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogEscapeAction3 extends AbstractAction
{
    private MessageDialog dialog;
    
    DialogEscapeAction3(MessageDialog messageDialog)
    {
        super();
        dialog = messageDialog;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }          
}
