/*
 * The note editor binds this action to the Escape key; it stores the editor's size and closes it,
 * the same way its cancel button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction extends AbstractAction {

    private NoteEditDialog dialog;

    EscapeCancelAction(NoteEditDialog f) {
        dialog = f;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.saveSize();
        dialog.dispose();
    }
}
