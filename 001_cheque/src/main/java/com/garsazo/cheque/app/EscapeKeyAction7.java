/*
 * Swing action that disposes the MessageDialog it was given; the JFrame-owned MessageDialog
 * constructors bind it to the Escape key through the root pane's action map.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction7 extends AbstractAction
{
    private MessageDialog dialog;
    
    EscapeKeyAction7(MessageDialog messageDialog)
    {
        super();
        dialog = messageDialog;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }          
}
