/*
 * Enter in the notes field moves focus to the audit code field, leaving the cheque untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogNotesActionListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogNotesActionListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.auditCodeField.requestFocus();
    }
}
