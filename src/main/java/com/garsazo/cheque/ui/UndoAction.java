/*
 * Swing action that undoes the last edit on a shared UndoManager, doing nothing when there is
 * nothing to undo.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

final class UndoAction extends AbstractAction
{
	private final UndoManager undoManager;

	public UndoAction(UndoManager undoManager)
	{
		this.undoManager = undoManager;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		try {
			// With nothing to undo the action returns quietly, and a CannotUndoException from undo
			// is swallowed.
			if (!undoManager.canUndo())
				return;
			undoManager.undo();
		}
		catch (CannotUndoException ignored) {}
	}
}
