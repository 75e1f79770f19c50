/*
 * Close handler of the plain list dialog: stores the size only if it changed, then disposes,
 * without touching confirmed or selectedItems.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListCloseListener implements ActionListener {
	private ParticularsListDialog owner;

	ListCloseListener(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
	}
}
