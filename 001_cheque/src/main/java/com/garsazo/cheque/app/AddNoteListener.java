package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Layout;

/**
 * Objects of this class are called when the add button is clicked.
 * The <code>NoteEditDialog</code> will be displayed and the user can enter
 * a new note.
 * 
 */
final class AddNoteListener implements ActionListener {
    /** The <code>NoteListPanel</code> that owns this instance. */
    private NoteListPanel notePanel;

    /**
     * Constructs a new <code>AddNoteListener</code> object.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    AddNoteListener(final NoteListPanel notePanel) {
        this.notePanel = notePanel;
    }

    /**
     * Invoked when the button is clicked. Displays the <code>NoteEditDialog</code> 
     * and reloads the list of the notes.
     * 
     * @param event an <code>ActionEvent</code> object describing the event source and 
     * the event type.
     */
    public final void actionPerformed(final ActionEvent event) {
        // A fresh Layout is passed as the note to fill in, together with the current list of
        // notes.
        final NoteEditDialog dialog = new NoteEditDialog(this.notePanel.context,
                this.notePanel.frame,
                this.notePanel.context.messages,
                new Layout(),
                this.notePanel.notes);
        dialog.display();
        // Runs after display() returns and rebuilds the list from the database, so the new note
        // appears only if it was stored there.
        this.notePanel.reloadNotes();
    }
}
