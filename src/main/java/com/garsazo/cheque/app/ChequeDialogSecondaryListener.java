/*
 * Action listener giving a second way to close a ChequeDialog: it disposes the dialog passed to
 * its constructor, as ChequeDialogEscapeAction does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogSecondaryListener implements ActionListener 
{
    private ChequeDialog owner;
    
    ChequeDialogSecondaryListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        // Closes the owning cheque dialog by disposing it.
        owner.dispose();
    }
}
