/*
 * Escape-key action that sends the owning voucher frame's dispatcher an ACTION_PERFORMED (1001)
 * event with the CLOSE command.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction
{
	private PaymentVoucherFrame owner;

	CloseAction(final PaymentVoucherFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		this.owner.actionDispatcher.actionPerformed(new ActionEvent(this.owner, 1001, "CLOSE"));
	}
}
