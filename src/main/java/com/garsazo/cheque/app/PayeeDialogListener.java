package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that opens the note window from the cheque form.
 *
 */
final class PayeeDialogListener implements ActionListener {
    /** Parent cheque frame that provides access to the form and data objects. */
    private ChequeEditor frame;

    /**
     * Creates the listener that opens the note window.
     *
     * @param ownerRef owning cheque frame
     */
    PayeeDialogListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Opens a new note window on each click. Only the frame and its message bundle are passed
        // in, with no form values.
        NoteListDialog pdw = new NoteListDialog(frame, frame.messages, true);
        pdw.showNotes();
    }
}
