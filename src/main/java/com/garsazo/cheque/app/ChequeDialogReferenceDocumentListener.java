/*
 * Copies referenceField's text into the cheque's component value on every insert, remove or
 * attribute change of the watched document, so the cheque follows each keystroke. The preview is
 * not redrawn here; ChequeDialogReferenceFocusListener does that on focus loss.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ChequeDialogReferenceDocumentListener implements DocumentListener 
{
    private ChequeDialog owner;
    
    ChequeDialogReferenceDocumentListener(ChequeDialog dialog) 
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
    
    private void syncText() 
    {
        // Leading and trailing whitespace is trimmed, so "  A12 " is stored as "A12" and a field
        // of only spaces stores an empty string.
        owner.cheque.setComponent(owner.referenceField.getText().trim());                
    }
}
