/*
 * Opens a category list dialog given the cheque dialog and the flag true, then shows its
 * categories; nothing is read back here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogByGroupListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogByGroupListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var list = new CategoryListDialog(owner.owner, owner, owner.messages, true);
        
        list.showCategories();
    }
}
