/*
 * Forwards the dialog's primary action to ChequeDialog.issueCheques and passes on no event data.
 * All issuing work and its checks happen in that method.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogPrimaryListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogPrimaryListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.issueCheques();
    }
}
