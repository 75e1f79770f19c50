/*
 * Sets the cheque language to CHI when the Chinese radio is selected, then redraws the preview,
 * which happens even when the radio is not selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogChineseListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogChineseListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        if (owner.chineseRadio.isSelected()) 
        {
            owner.cheque.setLang("CHI");        
        }
    
        owner.refreshPreview();
    }
    
}
