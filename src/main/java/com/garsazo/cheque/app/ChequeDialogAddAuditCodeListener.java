package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.AuditCode;

final class ChequeDialogAddAuditCodeListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogAddAuditCodeListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
        @Override
    public final void actionPerformed(ActionEvent event) 
    {
        var list = new AuditCodeListDialog(owner.owner, owner.messages);
        var item = new AuditCode();
        
        // A new AuditCode prefilled with the auditCodeField text opens in AuditCodeDialog. The
        // field is not updated afterwards.
        item.setName(owner.auditCodeField.getText());
        
        var editDialog = new AuditCodeDialog(list, owner.owner, owner.messages, item);
        
        editDialog.show();
    }
}
