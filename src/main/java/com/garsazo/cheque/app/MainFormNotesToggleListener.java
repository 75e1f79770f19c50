/*
 * Makes the notes area follow the include tax checkbox. Unticking tells the voucher that notes are
 * disabled, makes the area read-only, empties it and gives it the theme background colour. Ticking
 * re-enables notes, makes the area editable and enabled, and gives it the surface colour.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFormNotesToggleListener implements ActionListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormNotesToggleListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------

    // implementation of the ActionListener interface
     public final void actionPerformed(ActionEvent event) {
        if (!owner.frame.includeTaxBox.isSelected()) {
            // inform
            owner.frame.voucher.setNotesEnabled(false);
                    
            // set to empty and disable
            owner.frame.notesArea.setEditable(false);
            // Both the visible text and the voucher's stored notes are emptied. Unticking
            // therefore discards typed notes, and the else branch does not restore them when the
            // box is ticked again.
            owner.frame.notesArea.setText("");
            owner.frame.voucher.setNotes("");
                    
            // change color
            owner.frame.notesArea.setBackground(com.garsazo.cheque.ui.Theme.backgroundColor);
        } else {
         // inform
            owner.frame.voucher.setNotesEnabled(true);
            owner.frame.notesArea.setEditable(true);
            // Only this branch calls setEnabled. The off branch uses setEditable(false) and leaves
            // the enabled state as it was.
            owner.frame.notesArea.setEnabled(true);
            owner.frame.notesArea.setBackground(com.garsazo.cheque.ui.Theme.surfaceColor);
        }
    }
}
