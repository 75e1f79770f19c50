/*
 * The note list dialog binds this action to the Escape key; it stores the dialog's size and closes
 * it, the same way its close button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction3 extends AbstractAction {

    private NoteListDialog dialog;

    EscapeCloseAction3(NoteListDialog f) {
        dialog = f;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.saveSize();
        dialog.dispose();
    }
}
