/*
 * Opens the particulars editor with a new StoredItem named after the notes field text. The editor
 * is given a freshly made ParticularsListDialog, the owner and messages; the list dialog itself is
 * not shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.StoredItem;

final class SearchPayeeListener implements ActionListener {
	private ChequeDialog frame;

	SearchPayeeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ParticularsListDialog particularsListDialog = new ParticularsListDialog(
				frame.owner, frame.messages);
		StoredItem particulars = new StoredItem();
		particulars.setName(frame.notesField.getText());
		ParticularsEditDialog particularsEditDialog = new ParticularsEditDialog(particularsListDialog,
				frame.owner, frame.messages,
				particulars);
		particularsEditDialog.showDialog();
	}
}
