package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogPostDatedListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogPostDatedListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // The payable-on-date-only flag follows the postDatedBox check state. The preview is
        // redrawn on every click.
        owner.cheque.setPayableOnDateOnly(owner.postDatedBox.isSelected());
        owner.refreshPreview();
    }
}
