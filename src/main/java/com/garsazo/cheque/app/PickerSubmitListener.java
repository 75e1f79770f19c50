/*
 * Opens a ParticularsEditDialog on a new StoredItem whose name is pre-filled from the given text
 * field's current text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.StoredItem;

final class PickerSubmitListener implements ActionListener {
	private IssueTemplateDialog2 owner;
	private final JTextField field;

	PickerSubmitListener(final IssueTemplateDialog2 owner, final JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	public final void actionPerformed(final ActionEvent e) {
		IssueTemplateDialog dialog = owner.parent;
		// This list dialog is not shown here; it serves only as the parent passed to the edit
		// dialog.
		ParticularsListDialog pdlg =
				new ParticularsListDialog(owner.ownerFrame, owner.bundle, true);
		StoredItem item = new StoredItem();
		item.setName(this.field.getText());
		IssueTemplateDialog d = owner.parent;
		ParticularsEditDialog dlg = new ParticularsEditDialog(pdlg, owner.ownerFrame,
				owner.bundle, item);
		dlg.showDialog();
	}
}
