package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogBearerListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogBearerListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // The bearer flag follows the bearerBox check state. The preview is redrawn on every
        // click.
        owner.cheque.setBearer(owner.bearerBox.isSelected());
        owner.refreshPreview();
    }
}
