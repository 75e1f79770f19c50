/*
 * Turns a double-click on the note list into the same edit action as the toolbar's edit button.
 * This happens only when a non-blank note is selected and createToolbar has set editListener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NoteMouseListener extends MouseAdapter
{
    private NoteListPanel owner;
    
    NoteMouseListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            if (this.owner.owner.notes != null && this.owner.owner.notes.length > 0 && this.owner.owner.notes[0].toString().length() > 0 && this.owner.editListener != null) {
                // 1001 is ActionEvent.ACTION_PERFORMED, the same event ID that a button click
                // delivers.
                this.owner.editListener.actionPerformed(new ActionEvent(mouseEvent.getSource(), 1001, "double-click"));
            }
        }
    }
}
