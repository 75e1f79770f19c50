/*
 * Sets the batch cheque's not-transferable flag from the optionCheckBoxQ state each time the
 * action fires, then refreshes the dialog summary to show the change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BatchNotTransferableListener implements ActionListener
{
    private BatchChequeDialog owner;

    BatchNotTransferableListener(BatchChequeDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae)
    {
        if (owner.optionCheckBoxQ.isSelected())
        {
            owner.cheque.setNotTransferable(true);
        }
        else
        {
            owner.cheque.setNotTransferable(false);
        }

        owner.updateSummary();
    }
}
