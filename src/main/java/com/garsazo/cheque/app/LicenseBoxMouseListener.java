/*
 * Makes the red price label of LicenseDetailsDialog behave like a link. A click opens the order
 * page with the source tag "license-box".
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LicenseBoxMouseListener implements MouseListener {
	LicenseBoxMouseListener(LicenseDetailsDialog dialog) {
	}

	@Override
	public final void mouseClicked(MouseEvent me) {
		LicenseManager.openOrderPage("license-box");
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) {
	
	}

	@Override
	public final void mouseEntered(MouseEvent me) {
		// getComponent() is the label this listener is attached to, so only the label shows the
		// hand cursor.
		me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited(MouseEvent me) {
		me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
