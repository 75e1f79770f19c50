/*
 * Mouse listener for the update dialog's OK image. A click disposes the dialog, the pointer shows
 * the hand cursor (12) while it is over the component, and it returns to the default cursor (0) on
 * exit.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class DialogCloseListener3 implements MouseListener {

	private UpdateDialog dialog;

	DialogCloseListener3(final UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		this.dialog.dispose();
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(12));
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(0));
	}
}
