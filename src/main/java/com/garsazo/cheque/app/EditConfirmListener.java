/*
 * Save handler of the marker constructor: stores the window size first, then runs save(), which
 * closes the dialog only when the commit succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditConfirmListener implements ActionListener {
	private ParticularsEditDialog owner;

	EditConfirmListener(ParticularsEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.save();
	}
}
