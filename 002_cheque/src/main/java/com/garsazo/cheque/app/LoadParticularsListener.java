package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.ItemEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Replaces the line items with one entry built from the frame's particulars and amount.
 */
final class LoadParticularsListener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    LoadParticularsListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // All rows are cleared first, so earlier line items are discarded, not merged.
        owner.frame.tableModel.clearRows();

        ItemEntry entry = new ItemEntry();

        entry.setParticulars(owner.frame.particulars);

        // The amount is computed from the original amount together with the voucher's default
        // amount text.
        entry.setAmount(StringUtils.computeAmount(owner.frame.originalAmount, owner.frame.voucher.getDefaultAmountText()));

        // set new object but retain selection
        owner.frame.tableModel.setRow(owner.frame.selectedRow, entry);
    }
} // end LoadParticularsListener
