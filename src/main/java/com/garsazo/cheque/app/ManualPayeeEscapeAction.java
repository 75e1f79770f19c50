/*
 * Disposes the manual add payee dialog and marks it as not accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ManualPayeeEscapeAction extends AbstractAction
{
	private ManualAddPayeeDialog owner;

	ManualPayeeEscapeAction(ManualAddPayeeDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event)
	{
		owner.dispose();

		// Whatever accepted held before, it reads false once this action has run.
		owner.accepted = false;
	}
}
