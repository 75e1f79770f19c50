/*
 * Replaces the line item table's rows with one line item built from the frame's previous notes and
 * original amount. The rows are cleared first, and then one LineItem gets the notes as its
 * description and the amount as its price. It is stored at the index the frame currently holds as
 * selectedRow.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.LineItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFormLoadParticularsListener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormLoadParticularsListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // The model is emptied before the new entry is stored, so rows from earlier edits do not
        // stay alongside it.
        owner.frame.lineItemModel.clearRows();

        LineItem entry = new LineItem();

        entry.setDescription(owner.frame.previousNotes);

        // The price is kept as text, formatted with the voucher's own number format rather than a
        // fixed pattern.
        entry.setPrice(com.garsazo.cheque.ui.ChequeUtils.formatNumber(owner.frame.originalAmount, owner.frame.voucher.getNumberFormat()));

        // set new object but retain selection
        owner.frame.lineItemModel.setRow(owner.frame.selectedRow, entry);
    }
} // end MainFormLoadParticularsListener
