/*
 * Removes every selected payee from the dialog's payeeModel, then recomputes the dialog totals
 * once. Those totals are recomputed even when nothing is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogRemoveListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogRemoveListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        int[] selected = owner.payeeJList.getSelectedIndices();
            
        // JList returns the selected indices in ascending order, so the loop walks them from
        // highest to lowest. Removing one entry then never shifts one still to be removed:
        // selection {1, 3} removes 3, then 1.
        for (int i = selected.length - 1; i >= 0; i--) 
        {
            if (selected[i] < owner.payeeModel.size()) 
            {
                owner.payeeModel.removeElementAt(selected[i]);
            }
        }
        
        owner.updateTotals();        
    }  
    
}
