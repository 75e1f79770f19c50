/*
 * Cancel button handler for the manual payee dialog: it disposes the dialog and marks it not
 * accepted without adding any payee.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelPayeeListener implements ActionListener
{
	private ManualAddPayeeDialog owner;

	CancelPayeeListener(ManualAddPayeeDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event)
	{
		owner.dispose();

		owner.accepted = false;
	}
}
