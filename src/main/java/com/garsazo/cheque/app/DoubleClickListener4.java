/*
 * Treats a double click on the payee list as pressing its load button; single and triple clicks do
 * nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener4 extends MouseAdapter {

	private PayeeListDialog frame;

	DoubleClickListener4(PayeeListDialog frame) {
		this.frame = frame;
	}

	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			this.frame.loadButton.doClick();
		}
	}

}
