/*
 * Keeps the cheque's notes equal to the trimmed notes field text; each insert, removal or
 * attribute change rewrites the whole value, ignoring the event's details.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ChequeDialogNotesDocumentListener implements DocumentListener 
{
    private ChequeDialog owner;

    ChequeDialogNotesDocumentListener(ChequeDialog dialog) 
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
     * Trimming drops leading and trailing spaces, so a field holding only spaces stores an empty
     * string.
     */
    private void syncText() 
    {
        owner.cheque.setNotes(owner.notesField.getText().trim());                
    }
}
