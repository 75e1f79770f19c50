/*
 * Enter in the issue field moves focus to the amount field; the cheque itself is not changed here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogIssueActionListener implements ActionListener 
{
    private ChequeDialog owner;

    ChequeDialogIssueActionListener(ChequeDialog dialog) 
    {
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        owner.amountField.requestFocus();
    }
}
