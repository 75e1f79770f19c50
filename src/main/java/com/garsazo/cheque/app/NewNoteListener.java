/*
 * Opens the note editor on a new, blank Profile along with the panel's note list, then reloads the
 * panel from the database after showDialog returns so that a saved note appears.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Profile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewNoteListener implements ActionListener
{
    private NoteListPanel owner;
    
    NewNoteListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        new NoteEditDialog(this.owner.owner, this.owner.frame, this.owner.owner.session, new Profile(), this.owner.notes).showDialog();
        this.owner.reload();
    }
}
