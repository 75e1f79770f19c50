/*
 * Escape-key action bound by CustomerDialog's edit constructor: marks the dialog unsaved, then
 * closes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction22 extends AbstractAction {

	private CustomerDialog dialog;

	EscapeAction22(CustomerDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.saved = false;
		this.dialog.dispose();
	}

}
