/*
 * Copies the first sign-statement checkbox, flagBoxH, into the voucher's signStmt1 flag each time
 * the box is clicked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SignStmt1Listener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    SignStmt1Listener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------

    // ------------------------------------
    // implementation of the ActionListener interface
    // ------------------------------------
    
    public final void actionPerformed(ActionEvent event) {
        // The box state is read after the click, so the voucher ends up with the same value the
        // box shows. MainForm restores the box with setSelected, which fires no ActionEvent, so
        // the restore does not call this method.
        if (!owner.frame.flagBoxH.isSelected()) {
            owner.frame.voucher.setSignStmt1(false);
        } else {
            owner.frame.voucher.setSignStmt1(true);

        }
    }
}
