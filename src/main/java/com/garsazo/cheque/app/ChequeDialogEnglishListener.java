/*
 * Sets the cheque language to ENG when the English radio is selected, then redraws the preview,
 * which happens even when the radio is not selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogEnglishListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogEnglishListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        if (owner.englishRadio.isSelected()) 
        {
            owner.cheque.setLang("ENG");        
        }
        
        owner.refreshPreview();
    }
}
