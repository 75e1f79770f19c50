/*
 * Closes the printer settings dialog by disposing it. Nothing is saved or reset here, so fields
 * already set by the other listeners keep their values.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener2 implements ActionListener {

	private PrinterSettingsDialog dialog;

	DisposeListener2(PrinterSettingsDialog dialog) {
		this.dialog = dialog;

	}

	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}

}
