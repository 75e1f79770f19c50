/*
 * Lets saving run as a Swing Action by sending a "SAVE" command event, sourced from the frame, to
 * the frame's action listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveAction extends AbstractAction {
	private PaymentVoucherFrame owner;

	SaveAction(PaymentVoucherFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ae) {
		owner.actionListener.actionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, "SAVE"));
	}
}
