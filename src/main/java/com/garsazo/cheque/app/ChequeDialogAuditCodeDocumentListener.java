/*
 * Keeps the cheque's audit code equal to the trimmed audit code field text: each insert, removal
 * or attribute change rewrites the whole value rather than applying the edit.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ChequeDialogAuditCodeDocumentListener implements DocumentListener 
{
    private ChequeDialog owner;
    
    ChequeDialogAuditCodeDocumentListener(ChequeDialog dialog) 
    {           
        owner = dialog;
    }
    
    @Override
    public final void insertUpdate(DocumentEvent event) 
    {
        syncText();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent event) 
    {
        syncText();
    }
    
    @Override
    public final void changedUpdate(DocumentEvent event) 
    {
        syncText();
    }
    
    /**
     * Trimming keeps leading and trailing spaces from reaching the cheque.
     */
    private void syncText() 
    {
        owner.cheque.setAuditCode(owner.auditCodeField.getText().trim());                
    }
}
