/*
 * Action that disposes the address print dialog it was given; as an AbstractAction it can be bound
 * to a key or a button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction {
	CloseAction3(AddressPrintDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}

	private AddressPrintDialog dialog;
}
