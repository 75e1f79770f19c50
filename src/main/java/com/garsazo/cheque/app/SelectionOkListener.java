/*
 * OK handler of the boolean picker dialog: ignored while owner.items is null; otherwise it stores
 * the size, sets owner.cancelled true and disposes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionOkListener implements ActionListener {
	private ParticularsListDialog owner;

	SelectionOkListener(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (owner.items == null) return;
		owner.saveWindowSize();
		owner.cancelled = true;
		owner.dispose();
	}
}
