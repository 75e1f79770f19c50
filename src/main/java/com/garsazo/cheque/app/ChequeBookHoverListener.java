/*
 * Opens a new MeasureDialog, built from the template dialog's owner frame and messages, on each
 * click. While the pointer is over the component a hand cursor is shown, and the default cursor is
 * restored on exit; press and release do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ChequeBookHoverListener implements MouseListener {
	private TemplateDialog owner;
	ChequeBookHoverListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public void mouseClicked(MouseEvent e) {
	    MeasureDialog dialog = new MeasureDialog(owner.ownerFrame, owner.messages);
		dialog.setVisible(true);
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	public void mouseExited(MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
