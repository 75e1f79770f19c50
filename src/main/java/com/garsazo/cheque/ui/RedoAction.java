/*
 * Swing action that redoes the last undone edit on a shared UndoManager, doing nothing when there
 * is nothing to redo.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

final class RedoAction extends AbstractAction
{
	private final UndoManager undoManager;

	public RedoAction(UndoManager undoManager)
	{
		this.undoManager = undoManager;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		try {
			// Returning early when nothing can be redone makes the key press a no-op; any
			// CannotRedoException that still arises is swallowed.
			if (!undoManager.canRedo())
				return;
			undoManager.redo();
		}
		catch (CannotRedoException ignored) {}
	}
}
