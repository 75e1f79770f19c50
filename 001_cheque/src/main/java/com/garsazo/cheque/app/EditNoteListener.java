package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Objects of this class are called when the edit button is clicked.
 * If a note is selected and has no blank name the <code>NoteEditDialog</code> will
 * be displayed and the user can edit the selected note.
 * 
 */
final class EditNoteListener implements ActionListener {
    /** The <code>NoteListPanel</code> that owns this instance. */
    private NoteListPanel notePanel;
   
    /**
     * Constructs a new <code>EditNoteListener</code> object.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    EditNoteListener(final NoteListPanel notePanel) {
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
        // Ignored when nothing has been selected yet or the first selected note prints as an empty
        // string.
        if ((this.notePanel.context.notes == null)
                || (this.notePanel.context.notes[0].toString().length() <= 0)) {
            return;
        }
        // Only the first selected note is edited, even when several are selected.
        final NoteEditDialog dialog = new NoteEditDialog(this.notePanel.context,
                this.notePanel.frame,
                this.notePanel.context.messages,
                this.notePanel.context.notes[0],
                this.notePanel.notes);
        dialog.display();
        // selectedIndex is the lowest selected index, which is the position of context.notes[0],
        // so the edited note replaces its own entry before the reload.
        this.notePanel.notes.set(this.notePanel.selectedIndex,
                this.notePanel.context.notes[0]);
        this.notePanel.reloadNotes();
    }
}
