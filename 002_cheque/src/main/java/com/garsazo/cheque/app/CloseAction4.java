/*
 * Forwards to the owner frame's menuData listener an ACTION_PERFORMED event (1001) with the
 * command CLOSE, using the frame as its source.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction4 extends AbstractAction {

	private ChequeFrame owner;

	CloseAction4(ChequeFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.menuData.actionPerformed(new ActionEvent(this.owner, 1001, "CLOSE"));
	}
}
