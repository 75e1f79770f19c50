/*
 * Sets the dialog's cheque status to "CLEAR" whenever an item event fires while the clear radio
 * button is selected; deselection events change nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ClearedFilterListener implements ItemListener 
{
    private ChequeDialog owner;

    ClearedFilterListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        if (owner.clearRadio.isSelected()) 
        {
            owner.cheque.setStatus("CLEAR");
        }
    }
}
