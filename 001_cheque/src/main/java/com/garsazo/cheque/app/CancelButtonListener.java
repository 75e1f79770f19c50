package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button handler of ItemEditDialog: it closes the dialog and leaves confirmed false, so
 * callers skip their reload.
 */
final class CancelButtonListener implements ActionListener
{
	private ItemEditDialog dialog;

	CancelButtonListener(final ItemEditDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		this.dialog.dispose();
		this.dialog.confirmed = false;
	}
}
