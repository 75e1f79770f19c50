/*
 * Action listener for the add button that calls saveLines, which sends each typed line to the
 * cheque dialog and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAddPayeeListener implements ActionListener {
	private AddPayeeDialog dialog;

	SaveAddPayeeListener(AddPayeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.saveLines();
	}
}
