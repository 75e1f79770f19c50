/*
 * Enter in the amount field moves focus onward: to the reference field when the cheque format has
 * box settings, otherwise straight to the notes field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogAmountActionListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogAmountActionListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        if (owner.chequeFormat.hasBoxSettings()) 
        {
            owner.referenceField.requestFocus();
        } 
        else 
        {
            owner.notesField.requestFocus();
        }
    }
}
