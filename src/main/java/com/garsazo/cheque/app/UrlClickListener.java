/*
 * Makes a label act as a link: a click hands the stored address to PdfUtils.openUrl, and the
 * cursor shows a hand until the pointer leaves.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class UrlClickListener implements MouseListener
{
	/**
	 * Fixed at construction; the dialog argument is not kept.
	 */
	private final String url;

	UrlClickListener(ReinstallDialog dialog, String url)
	{
    this.url = url;
	}

	@Override
	public final void mouseClicked(MouseEvent e)
    {
        PdfUtils.openUrl(url);
    }
    
    @Override
    public final void mousePressed(MouseEvent e) {}

    @Override
    public final void mouseReleased(MouseEvent e) {}

    @Override
    public final void mouseEntered(MouseEvent e)
    {
    	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
    	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
