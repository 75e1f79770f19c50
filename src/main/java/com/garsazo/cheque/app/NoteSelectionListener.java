/*
 * On every selection change, copies the list's selected Profiles into the owner dialog's notes
 * array and stores the lowest selected index in selectedIndex.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Profile;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class NoteSelectionListener implements ListSelectionListener
{
    private NoteListPanel owner;
    
    NoteSelectionListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
        try {
            // With nothing selected the array is empty, which the edit, delete and double-click
            // handlers treat as no selection.
            this.owner.owner.notes = new Profile[this.owner.noteList.getSelectedValuesList().toArray().length];
            for (int i = 0; i < this.owner.noteList.getSelectedValuesList().toArray().length; ++i) {
                this.owner.owner.notes[i] = (Profile)this.owner.noteList.getSelectedValuesList().toArray()[i];
            }
            // getSelectedIndex returns the lowest selected row, or -1 when there is none.
            this.owner.selectedIndex = this.owner.noteList.getSelectedIndex();
        }
        catch (Exception ex) {}
    }
}
