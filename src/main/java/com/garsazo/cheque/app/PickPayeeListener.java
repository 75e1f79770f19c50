/*
 * Opens a ParticularsListDialog. Once showDialog returns, it copies the selected entry's name into
 * the notes field when the dialog's isCancelled check returns true; otherwise the field is
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PickPayeeListener implements ActionListener {
	private ChequeDialog frame;
	PickPayeeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ParticularsListDialog particularsListDialog = new ParticularsListDialog(frame.owner,
				frame.messages, true);
		particularsListDialog.showDialog();
		if (particularsListDialog.isCancelled()) {
			frame.notesField.setText(particularsListDialog
					.getSelected()
					.getName());
		}
	}
}
