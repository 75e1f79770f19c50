package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogCrossedListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogCrossedListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // The crossed flag follows the crossedBox check state. The preview is redrawn on every
        // click.
        owner.cheque.setCrossed(owner.crossedBox.isSelected());
        owner.refreshPreview();
    }
}
