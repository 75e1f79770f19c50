package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the owning cheque dialog by disposing it.
 */
final class DialogCloseAction4 extends AbstractAction 
{
    private ChequeDialog owner;
    
    DialogCloseAction4(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.dispose();
    }
}
