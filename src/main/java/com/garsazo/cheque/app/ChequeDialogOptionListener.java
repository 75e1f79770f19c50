package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogOptionListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogOptionListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // The non-negotiable flag follows the optionBox check state. The preview is redrawn on
        // every click.
        owner.cheque.setNonNegotiable(owner.optionBox.isSelected());
        owner.refreshPreview();
    }
}
