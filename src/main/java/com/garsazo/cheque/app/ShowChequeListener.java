package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Profile;

/**
 * Action listener that opens the note edit dialog with the cheque backside text.
 *
 */
final class ShowChequeListener implements ActionListener {
    /** Parent cheque frame that provides access to the form fields. */
    private ChequeEditor frame;

    /**
     * Creates the listener for the backside note dialog.
     *
     * @param ownerRef owning cheque frame
     */
    ShowChequeListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The note carries the backside text as a string, so typing in the dialog does not itself
        // change the text area.
        Profile note = new Profile();
        note.setName(frame.backsideArea.getText());
        // Not shown here; it serves only as the edit dialog's owner.
        NoteListDialog ref = new NoteListDialog(frame, frame.messages);
        NoteEditDialog dialog = new NoteEditDialog(ref, frame, frame.messages, note);
        dialog.showDialog();
    }
}
