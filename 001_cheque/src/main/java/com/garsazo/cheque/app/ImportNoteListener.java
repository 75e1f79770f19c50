package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Objects of this class are called when the import button is clicked.
 * Displays the <code>ImportDialog</code>.
 * 
 */
final class ImportNoteListener implements ActionListener {
    /** The <code>NoteListPanel</code> that owns this instance. */
    private NoteListPanel notePanel;

    /**
     * Constructs new <code>ImportNoteListener</code> object.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    ImportNoteListener(final NoteListPanel notePanel) {
        this.notePanel = notePanel;
    }

    /**
     * Displays the <code>ImportDialog</code> dialog and reloads the list of the notes.
     * 
     * @param event an <code>ActionEvent</code> object describing the event source and 
     * the event type.
     */
    public final void actionPerformed(final ActionEvent event) {
        final ImportDialog importDialog = new ImportDialog(this.notePanel.frame,
                this.notePanel.context.messages);
        importDialog.buildUi();
        // The list is reloaded from the database after buildUi returns, whether or not anything
        // was imported, so imported notes show without reopening the panel.
        this.notePanel.reloadNotes();
    }
}
