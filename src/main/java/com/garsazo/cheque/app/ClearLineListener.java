/*
 * Swaps the line item at the frame's selected row for a new, empty LineItem when the action fires.
 * The row stays where it is rather than being removed.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.LineItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearLineListener implements ActionListener {
    /**
     * Gives access to the frame, whose line item model and selected row this action reads.
     */
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    ClearLineListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // set but retain index
        owner.frame.lineItemModel.setRow(owner.frame.selectedRow, new LineItem());
    }
}
