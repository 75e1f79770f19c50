/*
 * OK handler of the marker picker dialog: does nothing while owner.items is null; otherwise it
 * sets owner.cancelled true, stores the size and disposes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListPickerOkListener implements ActionListener {
	private ParticularsListDialog owner;

	ListPickerOkListener(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (owner.items == null) return;
		owner.cancelled = true;
		owner.saveWindowSize();
		owner.dispose();
	}
}
