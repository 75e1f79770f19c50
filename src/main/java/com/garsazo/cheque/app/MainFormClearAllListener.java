/*
 * Clears every row of the frame's line item model. This happens only when the confirmation dialog
 * returns YES_OPTION; No, or closing the dialog, leaves the rows in place. The question and title
 * texts come from the frame's messages.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

final class MainFormClearAllListener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormClearAllListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------

    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // show confirm dialog
        ConfirmDialog confirmDialog = new ConfirmDialog(owner.frame, owner.frame.messages,
                owner.frame.messages.getString("paymentVoucherFrame.clearAllEntries"),
                owner.frame.messages.getString("paymentVoucherFrame.confirmation"));

        if (confirmDialog.showDialog() == JOptionPane.YES_OPTION) {
            // The rows are removed from the frame's model in one call, so no row-by-row
            // confirmation is asked.
            owner.frame.lineItemModel.clearRows();
        }
    }
}
