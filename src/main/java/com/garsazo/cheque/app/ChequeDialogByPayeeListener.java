/*
 * Opens a payee list dialog given the cheque dialog, the flag true and the "group_chq" key, and
 * builds it; nothing is read back here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogByPayeeListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogByPayeeListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var list = new PayeeListDialog(owner, owner.owner, owner.messages, true, "group_chq");
        
        list.buildDialog();
    }
}
