/*
 * Shows the import dialog and, after showDialog returns, reloads the note list from the database
 * so that imported notes appear.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportNoteListener implements ActionListener
{
    private NoteListPanel owner;
    
    ImportNoteListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        (new ImportDialog(this.owner.frame, this.owner.owner.session)).showDialog();
        this.owner.reload();
    }
}
