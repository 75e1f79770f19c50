/*
 * Escape-key action for the export dialog: it sets confirmed to false, then disposes the dialog,
 * so isConfirmed reports false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ExportEscapeAction extends AbstractAction {
	private ExportDialog dialog;

	ExportEscapeAction(ExportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
