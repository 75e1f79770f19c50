/*
 * Gives a text component undo and redo. One UndoManager records the document's edits, and Ctrl+Z
 * and Ctrl+Y are bound through the input and action maps to two actions that share that manager.
 */
package com.garsazo.cheque.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Undo/redo support for text controls.
 */
public final class UndoRedoSupport
{
    // _______________________________________________________________________
    /**
     * Installs undo/redo support on a JTextComponent.
     * @param component The component.
     */
    public static void installUndoRedo(JTextComponent component)
    {
        final UndoManager undo = new UndoManager();
        // The manager listens only to the document present at this moment, so edits to a document
        // set on the component later are not recorded.
        component.getDocument().addUndoableEditListener(undo);

        component.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "Undo");
        component.getActionMap().put("Undo", new UndoAction(undo));

        component.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "Redo");
        component.getActionMap().put("Redo", new RedoAction(undo));
    }

}
