/*
 * Swing action bound to the plain O key in ListDetailDialog; it disposes the dialog just as the OK
 * button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogOkAction extends AbstractAction {
	private ListDetailDialog dialog;

	DialogOkAction(final ListDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.dispose();
	}
}
