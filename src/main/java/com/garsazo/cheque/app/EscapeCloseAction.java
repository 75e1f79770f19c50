/*
 * Escape key action for the printer settings dialog; it disposes the dialog without saving edits.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction extends AbstractAction {
	EscapeCloseAction(PrinterSettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}

	private PrinterSettingsDialog dialog;
}
