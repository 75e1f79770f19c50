/*
 * Action bound to the unmodified O key in the JFrame-owned MessageDialog; it disposes without
 * running the caller's OK listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OkKeyAction extends AbstractAction
{
    private MessageDialog dialog;
    
    OkKeyAction(MessageDialog messageDialog)
    {
        super();
        dialog = messageDialog;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }           
}
