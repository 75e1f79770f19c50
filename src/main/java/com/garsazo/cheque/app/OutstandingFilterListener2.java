/*
 * Sets the dialog's cheque status to "OUTSTANDING" on any item event while the outstanding radio
 * button is selected, so deselection events leave the status alone.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutstandingFilterListener2 implements ItemListener 
{
    private ChequeDialog owner;
    
    OutstandingFilterListener2(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        if (owner.outstandingRadio.isSelected()) 
        {
            owner.cheque.setStatus("OUTSTANDING");

        }        
    }
}
