/*
 * Opens a ParticularsListDialog from the template editor, using the editor's frame and bundle, and
 * can copy the chosen item's name into the given text field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class PickerOpenListener implements ActionListener {
	private IssueTemplateDialog2 owner;
	private final JTextField field;

	PickerOpenListener(final IssueTemplateDialog2 owner, final JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	public final void actionPerformed(final ActionEvent e) {
		IssueTemplateDialog dialog = owner.parent;
		ParticularsListDialog pdlg =
				new ParticularsListDialog(owner.ownerFrame, owner.bundle, true);
		pdlg.showDialog();
		if (pdlg.isCancelled()) {
			// The selected item is read here after showDialog has returned.
			this.field.setText(pdlg.getSelected().getName());
		}
	}
}
