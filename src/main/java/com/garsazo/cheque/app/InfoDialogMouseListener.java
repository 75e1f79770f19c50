/*
 * Turns a component into a clickable link. Entering it shows a hand cursor, leaving it restores
 * the default cursor, and clicking opens a new MeasureSecondDialog using the shared dialog's frame
 * and localizer.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class InfoDialogMouseListener
implements MouseListener {
    private TemplateDialog2 panel;

    InfoDialogMouseListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent me) {
        // Each click builds a fresh dialog rather than reusing one.
        MeasureSecondDialog dialog = new MeasureSecondDialog(this.panel.frame, this.panel.localizer);
        dialog.setVisible(true);
    }

    @Override
    public final void mousePressed(MouseEvent me) {
    }

    @Override
    public final void mouseReleased(MouseEvent me) {
    }

    @Override
    public final void mouseEntered(MouseEvent me) {
        // The hand cursor is applied to the event's own component, not to the panel.
        me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent me) {
        // Restored when the pointer leaves.
        me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
