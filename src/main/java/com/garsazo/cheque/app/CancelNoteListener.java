/*
 * Handles the note editor's cancel button by storing the editor's current size under NOTE_EDIT and
 * then closing it without saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelNoteListener implements ActionListener {

    private NoteEditDialog dialog;

    CancelNoteListener(NoteEditDialog f) {
        dialog = f;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.saveSize();
        dialog.dispose();
    }
}
