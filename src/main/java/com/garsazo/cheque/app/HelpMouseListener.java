package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes the help label act as a link. A click opens the import reference dialog, and the hand
 * cursor on entry marks the label as clickable.
 */
final class HelpMouseListener implements MouseListener {
    private ImportDialog2 dialog;

    HelpMouseListener(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when the mouse button has been clicked (pressed and released) on a component.
     */
    @Override
    public final void mouseClicked(MouseEvent evt) {
        // A new reference dialog is created on every click, owned by the main frame rather than
        // this dialog.
        final ImportReferenceDialog refDialog = new ImportReferenceDialog(this.dialog.owner, this.dialog.messages);
        refDialog.setVisible(true);
    }
    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
    }
    /**
     * Invoked when a mouse button has been released on a component.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
    }
    /**
     * Invoked when the mouse enters a component.
     */
    @Override
    public final void mouseEntered(MouseEvent evt) {
        evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    /**
     * Invoked when the mouse exits a component.
     */
    @Override
    public final void mouseExited(MouseEvent evt) {
    }
}
