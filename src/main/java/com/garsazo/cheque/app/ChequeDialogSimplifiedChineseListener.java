/*
 * Sets the cheque language code to "SCHI" only when simplifiedChineseRadio is selected. It redraws
 * the preview on every action, even when the language is left unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogSimplifiedChineseListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogSimplifiedChineseListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        if (owner.simplifiedChineseRadio.isSelected()) 
        {
            owner.cheque.setLang("SCHI");                    
        }
        
        owner.refreshPreview();
    }
}
