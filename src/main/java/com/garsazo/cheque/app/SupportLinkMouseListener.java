/*
 * Makes a label act as the support email link: a click passes a mailto URI to PdfUtils.openUrl,
 * and hovering switches to a hand cursor until the pointer leaves.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Opens the support email address when clicked.
 * Adjusts the cursor to HAND_CURSOR on hover.
 */
final class SupportLinkMouseListener
	implements MouseListener
{
	SupportLinkMouseListener(ContactDialog dialog) { }

	public final void mouseClicked(MouseEvent e)
	{
		PdfUtils.openUrl("mailto:support@vendor.example");
	}

	/**
	 * Press and release are left empty, so only a full click opens the mail link.
	 */
	public final void mousePressed(MouseEvent e) { }

	public final void mouseReleased(MouseEvent e) { }

	public final void mouseEntered(MouseEvent e)
	{
		// The cursor is set on the event's own component, the label carrying this listener.
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent e)
	{
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
