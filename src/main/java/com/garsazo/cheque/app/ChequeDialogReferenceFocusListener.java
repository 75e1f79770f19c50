/*
 * Redraws the preview only when the reference text changed while the field had focus. focusGained
 * takes a snapshot of referenceField's text into the dialog's shared pendingText, and focusLost
 * compares the current text against it.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChequeDialogReferenceFocusListener implements FocusListener 
{
    private ChequeDialog owner;
    
    ChequeDialogReferenceFocusListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void focusGained(FocusEvent event) 
    {
        owner.pendingText = owner.referenceField.getText();                
    }
    
    @Override
    public final void focusLost(FocusEvent event) 
    {
        // pendingText must be non-null here, as it is after focusGained stores the field text.
        // Tabbing through without editing leaves the text equal, so no redraw happens.
        if (!owner.pendingText.equals(owner.referenceField.getText())) 
        {
            owner.refreshPreview();
        }                   
    }    
}
