/*
 * Swing action that redoes the latest undone edit of the UndoManager it is given, and quietly does
 * nothing when there is nothing to redo.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

final class RedoAction extends AbstractAction
{    private final UndoManager undoManager;

    public RedoAction(UndoManager undoManager)
    {
        this.undoManager = undoManager;
    }

    /**
     * canRedo is checked first, and a CannotRedoException that still occurs is caught, so a failed
     * redo changes nothing.
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        try {
            if (!undoManager.canRedo()) {
                return;
            }
            undoManager.redo();
        } catch (CannotRedoException e) {
            return;
        }
    }
}
