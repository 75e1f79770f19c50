/*
 * Swing action tied to one ChequeDialog, fixed when it is built; every time it fires, that same
 * dialog is disposed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the owning cheque dialog by disposing it.
 */
final class ChequeDialogEscapeAction extends AbstractAction 
{
    /**
     * Set only in the constructor and never reassigned.
     */
    private ChequeDialog owner;
    
    ChequeDialogEscapeAction(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.dispose();
    }
}
