/*
 * Makes a component behave like a link. Pointing at it shows a hand cursor, and a click opens a
 * MeasureFirstDialog built from the dialog's frame and localizer.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HelpDialogMouseListener
implements MouseListener {
    private TemplateDialog2 panel;

    HelpDialogMouseListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent me) {
        // A new dialog is created for each click and shown with setVisible(true).
        MeasureFirstDialog dialog = new MeasureFirstDialog(this.panel.frame, this.panel.localizer);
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
        // The cursor is set on whichever component raised the event, so one instance can serve
        // several components.
        me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent me) {
    }
}
