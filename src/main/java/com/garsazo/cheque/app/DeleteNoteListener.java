/*
 * Deletes the notes selected in the note list once the user confirms, commits all the deletions
 * together and then rebuilds the panel from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.NoteHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import javax.swing.JOptionPane;

final class DeleteNoteListener implements ActionListener
{
    private NoteListPanel owner;
    
    DeleteNoteListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The owner's notes array holds the current selection, so an empty array or a blank first
        // note means nothing real is selected and the click does nothing.
        if (this.owner.owner.notes != null && this.owner.owner.notes.length > 0 && this.owner.owner.notes[0].toString().length() > 0) {
            final OptionDialog optionDialog = new OptionDialog(this.owner.frame, this.owner.owner.session, this.owner.owner.session.getString2("noteFrame.deleteNoteConfirmation"), this.owner.owner.session.getString2("noteFrame.remove"));
            optionDialog.enableDelete();
            // Only option 0 goes on to delete; any other answer leaves the data untouched.
            if (optionDialog.getSelectedOption() == 0) {
                Connection connection = null;
                try {
                    connection = DatabaseManager.getConnection();
                    for (final Profile payee : this.owner.owner.notes) {
                        final NoteHelper helper;
                        helper = new NoteHelper();
                        helper.deleteNote(connection, payee);
                    }
                    // One commit after the loop applies every deletion together, and an error
                    // inside the loop skips the commit.
                    connection.commit();
                }
                catch (SQLException | AppException ex) {
                    JOptionPane.showMessageDialog(this.owner.frame, ex.getMessage());
                    // Returning here skips the list update, so the panel is not rebuilt after a
                    // failed delete.
                    return;
                }
                finally {
                    try { if (connection != null) connection.close(); } catch (SQLException ex) {}
                }
                // The local list is adjusted before reload, which then replaces it with what the
                // database holds.
                this.owner.notes.remove(this.owner.selectedIndex);
                if (this.owner.notes.size() == 0) {
                    this.owner.notes.add(new Profile());
                }
                this.owner.reload();
            }
        }
    }
}
