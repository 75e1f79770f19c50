/*
 * Shows a ParticularsChooser and, only when it reports confirmation, writes the first chosen
 * particular's name into the notes field; cancelling leaves the field as it is.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PickAccountAction implements ActionListener {
	private BatchChequeDialog owner;

	PickAccountAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		final ParticularsChooser chooser;
		chooser = new ParticularsChooser(owner.owner,
				owner.messages, true);
		chooser.showDialog();
		if (chooser.isConfirmed()) {
			owner.notesField.setText(chooser
					.getFirstParticular().getName());
		}
	}
}
