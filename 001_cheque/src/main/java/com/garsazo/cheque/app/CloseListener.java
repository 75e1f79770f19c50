package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the items dialog by disposing it, without changing or saving any state.
 */
final class CloseListener implements ActionListener
{
	private ItemsDialog dialog;

	CloseListener(final ItemsDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		this.dialog.dispose();
	}
}
