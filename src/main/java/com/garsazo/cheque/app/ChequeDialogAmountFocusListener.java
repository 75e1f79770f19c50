/*
 * On entry to the amount field a zero amount is selected for overtyping and the text is saved; on
 * exit the field is reformatted from the cheque's effective amount and the preview is redrawn only
 * if that text differs from the saved one.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParsePosition;

final class ChequeDialogAmountFocusListener extends FocusAdapter 
{
    private ChequeDialog owner;
    private final String pattern;

    
    ChequeDialogAmountFocusListener(ChequeDialog dialog, String picture) 
    {
        owner = dialog;
        pattern = picture;
    }
    
    @Override
    public final void focusGained(FocusEvent event) 
    {
        // Parsing from index 0 returns null when the text does not start with a number, so such
        // text is left unselected.
        Number amount = new DecimalFormat(pattern).parse(owner.amountField.getText(), new ParsePosition(0));
        if (amount != null && amount.doubleValue() == 0.0) 
        {
            owner.amountField.selectAll();
        }
              
        owner.pendingText = owner.amountField.getText();
    }
    
    @Override
    public final void focusLost(FocusEvent event) 
    {
        var format = new DecimalFormat(pattern);
        
        owner.amountField.setText(format.format(owner.cheque.getEffectiveAmount()));                
        
        if (!owner.pendingText.equals(owner.amountField.getText())) 
        {
            owner.refreshPreview();
        }    
    }
}
