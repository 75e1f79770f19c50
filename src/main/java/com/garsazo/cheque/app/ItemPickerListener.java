/*
 * Handles a button action by opening a ParticularsListDialog on the owner dialog's frame and
 * message bundle. When isCancelled() then returns true, it copies the name of the selected entry
 * into the given text field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class ItemPickerListener implements ActionListener {
	
	// instance fields
	private IssueTemplateDialog2 owner;
	private final JTextField textField;
	
	
	ItemPickerListener(
			IssueTemplateDialog2 owner, JTextField textField) {
		super();
		this.owner = owner;
		this.textField = textField;
	}

	
	@Override
	public final void actionPerformed(ActionEvent e) {
		IssueTemplateDialog parent =
			this.owner.parent;
		ParticularsListDialog itemList = new ParticularsListDialog(this.owner.ownerFrame,
				this.owner.bundle, true, (byte) 0);
		itemList.showDialog();
		if (itemList.isCancelled()) {
			this.textField.setText(
					itemList.getSelected(
							).getName());
		}
	}
	
}
