/*
 * Moves the selected line item one row down in the frame's model and moves the table selection to
 * follow it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFormMoveDownListener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormMoveDownListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
 // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // The last row cannot move down. With 3 rows, selectedRow 2 fails 2 < 2 and nothing
        // happens, while selectedRow 1 swaps with row 2 and the selection moves to 2.
        if (owner.frame.selectedRow < (owner.frame.lineItemModel.getRows().size() - 1)) {
            // swap the row downwards
            owner.frame.lineItemModel.moveDown(owner.frame.selectedRow);

            // change the selection
            owner.frame.lineItemTable.setRowSelectionInterval(owner.frame.selectedRow + 1, owner.frame.selectedRow + 1);
        }
    }
}
