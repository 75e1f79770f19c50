package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ChequeDialogPayeeMouseListener extends MouseAdapter 
{
    private ChequeDialog owner;
    
    ChequeDialogPayeeMouseListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) 
    {
        // A double click takes the payee under the pointer off the list, as the remove button
        // does for the selection, and recomputes the totals.
        if (event.getClickCount() == 2) 
        {
            int index = owner.payeeJList.locationToIndex(event.getPoint());
            if (index >= 0 && index < owner.payeeModel.size()) 
            {
                owner.payeeModel.removeElementAt(index);
                owner.updateTotals();
            }
        }
    }
}
