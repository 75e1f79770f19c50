/*
 * Copies the notes area text into the voucher, then checks the text with TagBalancer. Balanced
 * text clears the status label and uses the normal text colour. Unbalanced text shows the
 * not-nested message and turns both the status label and the notes text to the alert colour.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.TagBalancer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * MainForm attaches this to the notes document through a DebouncedDocumentListener built with
 * 1000.
 */
final class NotesUpdateListener implements ActionListener {
    /**
     * Gives access to the frame's voucher, notes area, status label and messages.
     */
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    NotesUpdateListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------

    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        // set the new value - no parsing
        owner.frame.voucher.setNotes(owner.frame.notesArea.getText());
                
        // validate the text
        if (TagBalancer.isBalanced(owner.frame.notesArea.getText())) {
            // reset
            owner.frame.statusLabel.setText("");
                    
            // colors
            owner.frame.statusLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            // The text is stored in the voucher even when it is unbalanced; the check only changes
            // what the user sees.
            owner.frame.notesArea.setForeground(com.garsazo.cheque.ui.Theme.textColor);
        } else {
            // label
            owner.frame.statusLabel.setText(owner.frame.messages.getString("paymentVoucherFrame.notNested"));
                    
            // colors
            owner.frame.statusLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
            // Colouring the notes text as well as the label marks the area itself while the tags
            // do not balance.
            owner.frame.notesArea.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
        }
    }
}
