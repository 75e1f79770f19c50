/*
 * Opens an add-payee dialog given the cheque dialog, its owner and messages, and shows it; this
 * listener reads no result back.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogManualListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogManualListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var inputDialog = new AddPayeeDialog(owner, owner.owner, owner.messages);
        
        inputDialog.showDialog();
    }       
}
