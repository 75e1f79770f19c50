package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape action of ItemEditDialog: it clears the confirmed flag and disposes the dialog, so the
 * caller sees isConfirmed return false.
 */
final class CancelAction extends AbstractAction
{
	private ItemEditDialog dialog;

	CancelAction(final ItemEditDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
