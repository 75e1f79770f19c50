/*
 * Opens an editor for a new stored item prefilled with the notes field text, using a fresh
 * particulars list dialog as the editor's list; this method does not touch the notes field
 * afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.StoredItem;

final class ChequeDialogAddParticularsListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogAddParticularsListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var list = new ParticularsListDialog(owner.owner, owner.messages);
        var item = new StoredItem();
        
        item.setName(owner.notesField.getText());
        
        var addDialog = new ParticularsEditDialog(list, owner.owner, owner.messages, item);
        
        addDialog.showDialog();
    }
}
