/*
 * Saves the text of the note editing dialog as a new stored note or as a change to the selected
 * one. It first stores a changed dialog size, then rejects empty text with a message. Otherwise it
 * checks the trimmed text against the dialog's list of notes for a duplicate name, inserts or
 * updates the note over one connection and commits. The dialog's saved flag reports the outcome,
 * and the dialog closes unless the text was empty or the database work failed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.NoteDao;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Saving actionListener for dialog.
 */
final class NoteSaveListener implements ActionListener {
    
    /** Parent dialog. */
    private NoteEditDialog dialog;
    
    /**
     * Constructs a NoteSaveListener object.
     * @param dialog Parent dialog.
     */
    NoteSaveListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            // The size is stored before the text is checked, so it is kept even when the note is
            // rejected.
            if (this.dialog.savedWidth != this.dialog.getWidth() || this.dialog.savedHeight != this.dialog.getHeight()) {
                try (Connection con = ConnectionManager.getConnection()) {
                    TextUtils.saveWidth(con, "NOTE_EDIT", this.dialog.getWidth());
                    TextUtils.saveHeight(con, "NOTE_EDIT", this.dialog.getHeight());
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        // Text made only of spaces or line breaks counts as empty; the dialog stays open for
        // another try.
        if (this.dialog.noteArea.getText().trim().length() == 0) {                
            String[] message = new String[1];
            message[0] = dialog.session.getText("noteFrame.noteRequired");
            
            MessageDialog md = new MessageDialog(dialog.owner, dialog.session, 
                dialog.session.getText("noteFrame.note"),
                dialog.session.getText("noteFrame.note"), message, null,
                IconLoader.getIcon("images/info32.png"));
            
            md.setVisible(true);
            
            this.dialog.saved = false;
            return;
        } else {
            try {
                // text holds the trimmed input, which the duplicate checks and stored names below
                // use.
                this.dialog.text = this.dialog.noteArea.getText().trim();
                                
                // Set before the database work, so a duplicate still leaves it true; a database
                // failure resets it below.
                this.dialog.saved = true;
                
                // Save note to db
                try (Connection con = ConnectionManager.getConnection()) {
                    
                    // new note
                    if (this.dialog.note.getId() == -1) {
                        
                        // An id of -1 on the edited note marks a new one; equals compares names
                        // exactly, so "Rent" and "rent" count as different.
                        boolean unique = true;
                        if (this.dialog.notes != null) {
                            for (Iterator i = this.dialog.notes.iterator(); i.hasNext();) {
                                Profile checkNote = (Profile) i.next();
                                if (checkNote.getName().equals(this.dialog.text)) {
                                    unique = false;
                                }
                            }
                        }
                        
                        if (unique) {
                            // Set id and save
                            Profile newNote = new Profile();
                            newNote.setId(ChequeAppUtils.lookupId(con, "NOTE"));
                            newNote.setName(this.dialog.text);
                            newNote.save(con);
                            // The new note joins the list so later saves checked against the same
                            // list see its name as taken.
                            if (this.dialog.notes != null) {
                                this.dialog.notes.add(newNote);
                            }
                        } else {
                            String[] message = new String[1];
                            message[0] = dialog.session.getText("ccFrame.duplicateRecord1");
                            
                            MessageDialog md = new MessageDialog(dialog.owner, dialog.session, 
                                dialog.session.getText("noteFrame.note"),
                                dialog.session.getText("noteFrame.note"), message, null,
                                IconLoader.getIcon("images/info32.png"));
                            
                            md.setVisible(true);
                        }
                        
                    } else {
                        // Verify unique name
                        
                        boolean unique = true;
                        if (this.dialog.notes != null) {
                            for (Iterator i = this.dialog.notes.iterator(); i.hasNext();) {
                                Profile checkNote = (Profile) i.next();
                                if (checkNote.getName().equals(this.dialog.text)) {
                                    // A match with the same id as the parent dialog's first
                                    // selected note is that note itself, so saving it under an
                                    // unchanged name is allowed.
                                    if (checkNote.getId() != this.dialog.parentDialog.notes[0].getId()) {
                                        unique = false;
                                    }
                                }
                            }
                        }
                        
                        if (unique) {
                            // The note renamed and written is the parent dialog's first selected
                            // entry, changed in memory before the update.
                            this.dialog.parentDialog.notes[0].setName(this.dialog.text);
                            final Profile editedNote = this.dialog.parentDialog.notes[0];
                            final NoteDao dao = new NoteDao();
                            // For a default note, clearDefault runs before update, so the other
                            // notes are cleared before this one is written.
                            if (editedNote.isDefault()) {
                                dao.clearDefault(con);
                            }
                            dao.update(con, editedNote);
                        } else {
                            String[] message = new String[1];
                            message[0] = dialog.session.getText("ccFrame.duplicateRecord2");
                            
                            MessageDialog md = new MessageDialog(dialog.owner, dialog.session, 
                                dialog.session.getText("noteFrame.note"),
                                dialog.session.getText("noteFrame.note"), message, null,
                                IconLoader.getIcon("images/info32.png"));
                            
                            md.setVisible(true);
                        }
                    }
                    
                    // One commit covers the insert, or the clear and update; after a duplicate
                    // message nothing was written.
                    con.commit();                
                    con.close();
                                    
                } catch (SQLException | InputException e1) {
                    // On a database or input error the failure is printed, saved is cleared and
                    // the dialog stays open.
                    e1.printStackTrace();
                    this.dialog.saved = false;
                    return;
                }
                
                // The dialog also closes after a duplicate message.
                this.dialog.dispose();
            } catch (Exception ex) {
                // Other exceptions are printed and the method continues to the final flag
                // assignment.
                ex.printStackTrace();
            }
        }
        
        // Reached only when the text was not rejected and saving did not fail.
        this.dialog.saved = true;
    }
}
