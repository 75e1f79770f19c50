/*
 * Makes a label act as the website link: a click passes the site's web address to
 * PdfUtils.openUrl, and hovering shows a hand cursor that exit resets to the default.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Opens the company website when clicked.
 * Adjusts the cursor to HAND_CURSOR on hover.
 */
final class WebsiteLinkMouseListener
	implements MouseListener
{
	WebsiteLinkMouseListener(ContactDialog dialog) { }

	public final void mouseClicked(MouseEvent e)
	{
		PdfUtils.openUrl("https://www.vendor.example");
	}

	/**
	 * Press and release do nothing; the address opens only on a full click.
	 */
	public final void mousePressed(MouseEvent e) { }

	public final void mouseReleased(MouseEvent e) { }

	public final void mouseEntered(MouseEvent e)
	{
		// The cursor change applies only to the label that raised the event.
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent e)
	{
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
