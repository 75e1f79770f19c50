/*
 * Shows a particulars list dialog built with the flag true and, when its isCancelled check returns
 * true, copies the selected item's name into the notes field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogLoadParticularsListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogLoadParticularsListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var list = new ParticularsListDialog(owner.owner, owner.messages, true);
        
        list.showDialog();
        
        if (list.isCancelled()) 
        {
            owner.notesField.setText(list.getSelected().getName());
        }
    }
}
