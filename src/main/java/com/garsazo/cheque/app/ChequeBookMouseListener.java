/*
 * Opens a new MeasureDialog from the template dialog's owner frame and messages on each click and
 * switches the component to a hand cursor when the pointer enters. mouseExited leaves the cursor
 * as it is, so the hand stays until other code sets a cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//* Add mouse clicking ability to start up the cheque book editor. */
final class ChequeBookMouseListener implements MouseListener {
	private TemplateDialog owner;
	ChequeBookMouseListener(TemplateDialog dialog) {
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
	}
}
