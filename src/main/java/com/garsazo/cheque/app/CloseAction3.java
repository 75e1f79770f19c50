/*
 * Sends a close request to the editor's menuState listener by building an ActionEvent with the
 * editor as source and the command "CLOSE", so both paths share one close handling.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction {

	private ChequeEditor window = null;

	CloseAction3(ChequeEditor window) {

		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		window.menuState.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "CLOSE"));
	}
}
