package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogSignatureListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogSignatureListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // The first-payee-only flag follows the signatureBox check state. The preview is redrawn
        // on every click.
        owner.cheque.setFirstPayeeOnly(owner.signatureBox.isSelected());
        owner.refreshPreview();
    }
}
