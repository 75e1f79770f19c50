/*
 * Closes the note editing dialog without saving the note. Before closing it stores the dialog's
 * width and height under the "NOTE_EDIT" key if they changed since they were loaded, and it marks
 * the dialog as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Cancel actionListener for dialog.
 */
final class NoteCancelListener implements ActionListener {
    
    /** Parent dialog. */
    private NoteEditDialog dialog;
    
    /**
     * Constructs a NoteCancelListener object.
     * @param dialog Parent dialog.
     */
    NoteCancelListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            if (this.dialog.savedWidth != this.dialog.getWidth() || this.dialog.savedHeight != this.dialog.getHeight()) {
                Connection con = ConnectionManager.getConnection();
                try {
                    TextUtils.saveWidth(con, "NOTE_EDIT", this.dialog.getWidth());
                    TextUtils.saveHeight(con, "NOTE_EDIT", this.dialog.getHeight());
                } finally {
                    con.close();
                }
            }
        } catch (SQLException sqle) {         
        }
        
        // An error while storing the size is ignored and the dialog still closes.
        this.dialog.dispose();
        // A false flag tells code that inspects the dialog afterwards that the edit was cancelled.
        this.dialog.saved = false;
    }
}
