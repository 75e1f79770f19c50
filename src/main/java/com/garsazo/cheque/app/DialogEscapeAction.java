/*
 * Swing action bound to Escape in ListDetailDialog; it closes the dialog by disposing it, with
 * nothing saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogEscapeAction extends AbstractAction {
	private ListDetailDialog dialog;

	DialogEscapeAction(final ListDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}
}
