/*
 * Opens the item list dialog over the owner's frame, using the frame's messages, whenever the
 * action fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFormLoadItemListener implements ActionListener {
    /**
     * Main form whose frame supplies both the parent window and the message bundle for the dialog.
     */
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormLoadItemListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {

        // show item list
        ItemListDialog dialog;
        dialog = new ItemListDialog(owner.frame, owner.frame.messages, true);

        dialog.showDialog();

        // isLoaded is queried only after showDialog has returned.
        dialog.isLoaded();
    }
}
