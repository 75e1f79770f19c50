package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Makes a component behave like a link: hand cursor while hovered, default cursor on exit, and
 * each click opens a new MeasureDialog.
 */
final class LinkMouseListener implements MouseListener
{
    private TemplateDialog frame;

    LinkMouseListener(TemplateDialog f)
    {
        frame = f;
    }

    public final void mouseClicked(MouseEvent e)
    {
        MeasureDialog dialog;

        // A fresh dialog is built on every click, using the template dialog's owner frame and
        // messages.
        dialog = new MeasureDialog(frame.ownerFrame, frame.messages);
        dialog.setVisible(true);
    }

    public final void mousePressed(MouseEvent e)
    {
    }

    public final void mouseReleased(MouseEvent e)
    {
    }

    public final void mouseEntered(MouseEvent e)
    {
        Component  comp;

        comp = e.getComponent();
        comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent e)
    {
        Component  comp;

        comp = e.getComponent();
        comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
