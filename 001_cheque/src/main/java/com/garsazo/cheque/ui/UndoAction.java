/*
 * Swing action that undoes the latest edit of the UndoManager it is given, and quietly does
 * nothing when there is nothing to undo.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

final class UndoAction extends AbstractAction
{    private final UndoManager undoManager;

    public UndoAction(UndoManager undoManager)
    {
        this.undoManager = undoManager;
    }

    /**
     * canUndo is checked first, and a CannotUndoException that still occurs is caught, so a failed
     * undo changes nothing.
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        try {
            if (!undoManager.canUndo()) {
                return;
            }
            undoManager.undo();
        } catch (CannotUndoException e) {
            return;
        }
    }
}
