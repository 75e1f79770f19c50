/*
 * Saves the issue field text on focus gain and compares it on focus loss, redrawing the preview
 * only after a change; every focus loss then pulls focus to the amount field.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChequeDialogIssueFocusListener implements FocusListener 
{
    private ChequeDialog owner;
    
    ChequeDialogIssueFocusListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void focusGained(FocusEvent event) 
    {
        owner.pendingText = owner.issueField.getText();                
    }
    
    @Override
    public final void focusLost(FocusEvent event) 
    {
        if (!owner.pendingText.equals(owner.issueField.getText())) 
        {
            owner.refreshPreview();
        }        
            
        owner.amountField.requestFocus();
    }
    
}
