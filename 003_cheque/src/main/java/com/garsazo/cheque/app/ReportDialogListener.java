package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportDialogListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ReportDialogListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // Opens the manual payee input dialog with this cheque dialog passed to it.
        var inputDialog = new ManualPayeeDialog(owner, owner.owner, owner.messages);
        
        inputDialog.buildUi();
    }       
}
