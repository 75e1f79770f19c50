/*
 * Handles Escape in the note editing dialog the same way as its cancel button: a changed size is
 * stored under the "NOTE_EDIT" key, the dialog is disposed and its saved flag is cleared.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Escape keystroke actionListener.
 */
final class NoteEditEscapeAction extends AbstractAction {
    
    /** Parent dialog. */
    private NoteEditDialog dialog;
    
    /**
     * Constructs a NoteEditEscapeAction object.
     * @param dialog Parent dialog.
     */
    NoteEditEscapeAction(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            if (this.dialog.savedWidth != this.dialog.getWidth() || this.dialog.savedHeight != this.dialog.getHeight()) {
                Connection con = ConnectionManager.getConnection();
                // Errors from storing the size are swallowed and the dialog closes anyway.
                try {
                    TextUtils.saveWidth(con, "NOTE_EDIT", this.dialog.getWidth());
                    TextUtils.saveHeight(con, "NOTE_EDIT", this.dialog.getHeight());
                } finally {
                    con.close();
                }
            }
        } catch (SQLException sqle) {   
        }
        
        this.dialog.dispose();
        // A false flag tells code that inspects the dialog afterwards that nothing was saved.
        this.dialog.saved = false;
    }
}
