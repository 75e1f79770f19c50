/*
 * Swing action that closes the payee list dialog by disposing it, with no other state change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction22 extends AbstractAction {

	private PayeeListDialog frame;

	CloseDialogAction22(PayeeListDialog frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		this.frame.dispose();
	}

}
