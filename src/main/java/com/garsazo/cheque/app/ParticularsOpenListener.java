package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the window size, then saves; save() marks the dialog as saved when it succeeds.
 */
final class ParticularsOpenListener implements ActionListener {

	private ParticularsEditDialog dialog;

	ParticularsOpenListener(ParticularsEditDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		dialog.saveWindowSize();
		dialog.save();
		return;
	}
}
