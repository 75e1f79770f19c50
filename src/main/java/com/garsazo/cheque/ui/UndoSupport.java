package com.garsazo.cheque.ui;

import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Provides reusable Undo/Redo support for text components.
 * 
 * This class wires an {@link UndoManager} to a document model,
 * installs keyboard shortcuts (shortcut+Z for Undo, shortcut+Y for Redo),
 * and binds corresponding actions into the component's InputMap and ActionMap.
 * 
 * The implementation relies on Swing's text component keymapping to intercept
 * shortcut keys, then dispatches into  {@link UndoAction} and {@link RedoAction},
 * which delegate to {@link UndoManager} when available.
 * 
 */
public final class UndoSupport
{
	/**
	 * Install undo/redo feature.
	 * 1. Add UndoableEditListener to text document. 
	 * 2. Bind shortcut+Z to undo and shortcut+Y to redo.
	 * 
	 * @param component text component.
	 */
	public static void installUndoRedo(JTextComponent component) {
		// Each call makes its own manager, tied to the document present now; a document set later
		// with setDocument is not tracked.
		final UndoManager undoManager = new UndoManager();
		component.getDocument().addUndoableEditListener(undoManager);

	    // Add universal key bindings
		component.getInputMap().put(ChequeUtils.getShortcutKeyStroke(KeyEvent.VK_Z), "Undo");
		// The default InputMap is the focused one, so the shortcuts act only while this component
		// has focus.
		component.getActionMap().put("Undo", new UndoAction(undoManager));
		component.getInputMap().put(ChequeUtils.getShortcutKeyStroke(KeyEvent.VK_Y), "Redo");
		component.getActionMap().put("Redo", new RedoAction(undoManager));
	}
}
