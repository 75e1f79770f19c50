/*
 * Opens the particular editor pre-filled from the batch cheque dialog. A new Payee takes the notes
 * field's text as its name and is handed to a ParticularEditDialog, together with a freshly built
 * ParticularsChooser.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Payee;

final class ChequeLookupAction implements ActionListener {
	private BatchChequeDialog owner;

	ChequeLookupAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent event) {
		final ParticularsChooser particularslistdialog = new ParticularsChooser(
				owner.owner, owner.messages);
		final Payee particular;
		particular = new Payee();
		particular.setName(owner.notesField.getText());
		final ParticularEditDialog particularEditDialog;
		// The chooser goes to the editor as its list dialog and is never shown here.
		particularEditDialog = new ParticularEditDialog(particularslistdialog,
				owner.owner, owner.messages, particular);
		particularEditDialog.showEditor();
	}
}
