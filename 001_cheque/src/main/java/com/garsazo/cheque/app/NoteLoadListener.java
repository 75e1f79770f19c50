/*
 * Replaces the owner frame's back text with the first selected stored note and closes the note
 * list dialog. A changed dialog size is stored under the "NOTE" key first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Load note actionListener.
 */
final class NoteLoadListener implements ActionListener {
    
    /** Parent dialog. */
    private NoteDialog dialog;
    
    /**
     * Constructs a NoteLoadListener object.
     * @param dialog Parent dialog.
     */
    NoteLoadListener(NoteDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // With no selection nothing happens and the dialog stays open.
        if (this.dialog.notes != null) {
            try {
                if (this.dialog.savedWidth != this.dialog.getWidth() || this.dialog.savedHeight != this.dialog.getHeight()) {
                    Connection con = ConnectionManager.getConnection();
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
            
            ChequeFrame2 mf = (ChequeFrame2) this.dialog.owner;
            // The owner must be a ChequeFrame2; the whole back text is replaced by the trimmed
            // note name, whereas the append listener adds to it.
            mf.backTextArea.setText(this.dialog.notes[0].getName().trim());
            
            this.dialog.dispose();
        }
    }
}
