/*
 * Escape-key action bound in the dialog's root pane; disposes the dialog and saves nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {
	private PaperLayoutDialog form;

	CloseAction(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.form.dispose();
	}
}
