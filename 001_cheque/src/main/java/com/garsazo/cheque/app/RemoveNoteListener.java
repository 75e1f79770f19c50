package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.NoteDao;

/**
 * Objects of this class are called when the delete button is clicked.
 * If a note is selected and has no blank name the <code>ConfirmDialog</code> 
 * will be displayed. If this dialog is confirmed then the selected notes will be 
 * deleted from the repository. 
 * 
 */
final class RemoveNoteListener implements ActionListener {
    /** The <code>NoteListPanel</code> that owns this instance. */
    private NoteListPanel notePanel;

    /**
     * Constructs a new <code>RemoveNoteListener</code> object.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    RemoveNoteListener(final NoteListPanel notePanel) {
        this.notePanel = notePanel;
    }

    /**
     * Invoked when the button is clicked. Displays a  <code>ConfirmDialog</code> 
     * dialog and depending on the user choice deletes the notes 
     * selected previously from the list.
     * 
     * @param event an <code>ActionEvent</code> object describing the event source and 
     * the event type.
     */
    public final void actionPerformed(final ActionEvent event) {
        // Same guard as editing: nothing happens when nothing was selected or the first selected
        // note prints as an empty string.
        if ((this.notePanel.context.notes == null) || 
                (this.notePanel.context.notes[0].toString().length() <= 0)) {
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(
                this.notePanel.frame,
                this.notePanel.context.messages,
                this.notePanel.context.messages.getText(
                        "noteFrame.deleteNoteConfirmation"),
                this.notePanel.context.messages.getText("noteFrame.confirmation"));
        final int choice = confirmDialog.showAndGetChoice();
        // Only a yes answer deletes; any other choice leaves the notes untouched.
        if(choice == JOptionPane.YES_OPTION) {
            try {
                // All selected notes are deleted over one connection and committed together once
                // the loop ends.
                final Connection connection = ConnectionManager.getConnection();
                for (int i=0; i < this.notePanel.context.notes.length; i++) {
                    final Profile knote = this.notePanel.context.notes[i];
                    final NoteDao dao = new NoteDao();
                    dao.deleteNote(connection, knote);
                }
                connection.commit();
                connection.close();
            } catch (SQLException e) {
                return;
            } catch (InputException e) {
                return;
            }
            this.notePanel.notes.remove(this.notePanel.selectedIndex);
            // When the list becomes empty a blank Layout is put back, matching the placeholder
            // shown by createListPane.
            if (this.notePanel.notes.size() == 0) {
                final Profile layout = new Profile();
                this.notePanel.notes.add(layout);
            }
            this.notePanel.reloadNotes();
        }
    }
}
