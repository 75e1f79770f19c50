/*
 * Close handler of the marker picker dialog: stores a changed window size and disposes without
 * setting any result field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListPickerCancelListener implements ActionListener {
	private ParticularsListDialog owner;

	ListPickerCancelListener(ParticularsListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
	}
}
