/*
 * Button handler that opens an AuditCodeListDialog over the cheque dialog's owner window and reads
 * the chosen code back once showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogLoadAuditCodeListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogLoadAuditCodeListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // A fresh list dialog is created on each click rather than reused.
        var list = new AuditCodeListDialog(owner.owner, owner.messages, true);
        
        list.showDialog();
        // auditCodeField receives the chosen audit code's name only when the selection is
        // confirmed.
        if (list.isConfirmed()) 
        {
            owner.auditCodeField.setText(list.getSelectedAuditCode().getName());
        }
    }
}
