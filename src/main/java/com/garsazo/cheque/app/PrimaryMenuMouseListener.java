/*
 * Mouse listener that reacts to a left-button press by rebuilding the frame's export popup menu
 * and showing it 54 pixels below the clicked component's top-left corner. Mouse releases are
 * ignored.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PrimaryMenuMouseListener extends MouseAdapter {

	private MainFrame frame;

	public PrimaryMenuMouseListener(MainFrame frame) {
		this.frame = frame;
	}

	public final void mouseReleased(MouseEvent evt) {
	}

	public final void mousePressed(MouseEvent evt) {
		// left click
		if (evt.getButton() == MouseEvent.BUTTON1) {
			this.frame.buildExportPopupMenu();
			this.frame.popupMenu.show(evt.getComponent(), 0, 54);
		}
	}

}
