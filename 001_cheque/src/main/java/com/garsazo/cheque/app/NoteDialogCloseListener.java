/*
 * Closes the note list dialog from its close button. When the width or height differs from the
 * values loaded when the dialog opened, both are written under the "NOTE" key before closing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Closing actionListener for dialog.
 */
final class NoteDialogCloseListener implements ActionListener {
    
    /** Parent dialog. */
    private NoteDialog dialog;
    
    /**
     * Constructs a NoteDialogCloseListener object.
     * @param dialog Parent dialog.
     */
    NoteDialogCloseListener(NoteDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            if (dialog.savedWidth != dialog.getWidth() || dialog.savedHeight != dialog.getHeight()) {
                Connection con = ConnectionManager.getConnection();
                // The connection is closed in finally whether or not the writes succeed; a failure
                // is printed and the dialog still closes.
                try {
                    TextUtils.saveWidth(con, "NOTE", dialog.getWidth());
                    TextUtils.saveHeight(con, "NOTE", dialog.getHeight());
                } finally {
                    con.close();
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        dialog.dispose();
    }
}
