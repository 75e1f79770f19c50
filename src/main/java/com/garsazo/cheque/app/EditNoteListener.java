/*
 * Opens the note editor on a clone of the first selected note, then puts that selected note back
 * into the panel's list at selectedIndex and reloads the panel from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Profile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditNoteListener implements ActionListener
{
    private NoteListPanel owner;
    
    EditNoteListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (this.owner.owner.notes != null && this.owner.owner.notes.length > 0 && this.owner.owner.notes[0].toString().length() > 0) {
            new NoteEditDialog(this.owner.owner, this.owner.frame, this.owner.owner.session, (Profile)this.owner.owner.notes[0].clone(), this.owner.notes).showDialog();
            this.owner.notes.set(this.owner.selectedIndex, this.owner.owner.notes[0]);
            this.owner.reload();
        }
    }
}
