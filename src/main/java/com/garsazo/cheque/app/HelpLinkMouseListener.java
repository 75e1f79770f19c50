/*
 * Makes the [?] label beside the Google option behave like a link: a click opens the Google Drive
 * help page through PdfUtils.openUrl, and hovering shows a hand cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HelpLinkMouseListener implements MouseListener
{
	private RestoreDialog dialog;
	
	HelpLinkMouseListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		PdfUtils.openUrl("https://www.software-vendor.example/doc/use-google-drive.php");
	}
	
	@Override
	public void mousePressed(MouseEvent event)
	{
		;
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		;
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{
		// The cursor is set on the whole dialog rather than the label, so mouseExited must restore
		// the default.
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent event)
	{
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
