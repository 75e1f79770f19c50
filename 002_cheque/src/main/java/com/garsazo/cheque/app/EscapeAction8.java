package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction8 extends AbstractAction {
	private TemplateUpdateDialog dialog;

	EscapeAction8(final TemplateUpdateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Escape disposes the dialog, which ends the modal showUpdateDialog call.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
