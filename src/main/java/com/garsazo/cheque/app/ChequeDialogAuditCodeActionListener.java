/*
 * Enter in the audit code field only moves focus to the remarks field, leaving the cheque
 * untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogAuditCodeActionListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogAuditCodeActionListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.remarksField.requestFocus();
    }
}
