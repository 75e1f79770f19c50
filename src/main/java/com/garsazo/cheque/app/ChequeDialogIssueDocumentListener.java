/*
 * Mirrors the issue field into the cheque: each insert, removal or attribute change stores the
 * field's full trimmed text, so the issue never keeps surrounding spaces.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ChequeDialogIssueDocumentListener implements DocumentListener 
{
    private ChequeDialog owner;
    
    ChequeDialogIssueDocumentListener(ChequeDialog dialog) 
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
     * The whole field is reread each time, so the event's offsets play no part.
     */
    private void syncText() 
    {
        owner.cheque.setIssue(owner.issueField.getText().trim());                
    }
}
