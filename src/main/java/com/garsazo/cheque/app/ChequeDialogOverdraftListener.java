/*
 * Keeps the cheque's not-transferable flag equal to the overdraftBox check state each time that
 * box fires an action. It then redraws the dialog's preview on both branches, so the shown cheque
 * always matches the flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogOverdraftListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogOverdraftListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        if (owner.overdraftBox.isSelected()) 
        {
            owner.cheque.setNotTransferable(true);        
        } 
        else 
        {
            owner.cheque.setNotTransferable(false);        
        }
        
        owner.refreshPreview();
    }
}
