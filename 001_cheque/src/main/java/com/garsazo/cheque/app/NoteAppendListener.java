/*
 * Adds the name of the first selected stored note to the end of the owner frame's back text,
 * leaving the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Append note actionListener.
 */
final class NoteAppendListener implements ActionListener {
    
    /** Parent dialog. */
    private NoteDialog dialog;
    
    /**
     * Constructs a NoteAppendListener object.
     * @param dialog Parent dialog.
     */
    NoteAppendListener(NoteDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // With no selection nothing happens.
        if (dialog.notes != null) {
            // The owner frame must be a ChequeFrame2 for this cast to succeed.
            ChequeFrame2 mf = (ChequeFrame2) dialog.owner;
            // A newline separates old and new text; trim drops it when the area was empty, so ""
            // plus "Paid" gives "Paid".
            mf.backTextArea.setText((mf.backTextArea.getText() + "\n" + dialog.notes[0].getName()).trim());            
        }
    }
}
