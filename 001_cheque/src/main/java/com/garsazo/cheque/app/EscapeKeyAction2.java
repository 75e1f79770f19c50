/*
 * Handles the Escape key in the note list dialog. If the dialog's current size differs from the
 * size loaded when it opened, it stores the new width and height under the "NOTE" key through a
 * short-lived connection, then closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Escape keystroke actionListener.
 */
final class EscapeKeyAction2 extends AbstractAction {
    
    /** Parent dialog. */
    private NoteDialog dialog;
    
    /**
     * Constructs an EscapeKeyAction2 object.
     * @param dialog Parent dialog.
     */
    EscapeKeyAction2(NoteDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            if (this.dialog.savedWidth != this.dialog.getWidth() || this.dialog.savedHeight != this.dialog.getHeight()) {
                Connection con = ConnectionManager.getConnection();
                // The inner finally closes the connection even when a write fails; the failure is
                // printed and the dialog is still disposed.
                try {
                    TextUtils.saveWidth(con, "NOTE", this.dialog.getWidth());
                    TextUtils.saveHeight(con, "NOTE", this.dialog.getHeight());
                } finally {
                    con.close();
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        this.dialog.dispose();
    }
}
