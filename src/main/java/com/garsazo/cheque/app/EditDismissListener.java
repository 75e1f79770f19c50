/*
 * Cancel handler of the marker edit-dialog constructor: stores the window size, closes the dialog
 * and sets saved false for isSaved().
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditDismissListener implements ActionListener {
	private ParticularsEditDialog owner;

	EditDismissListener(ParticularsEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.saveWindowSize();
		owner.dispose();
		owner.saved = false;
	}
}
