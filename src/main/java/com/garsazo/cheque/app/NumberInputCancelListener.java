/*
 * Cancel button handler for the number dialog: marks the input as not confirmed and disposes the
 * dialog, so isConfirmed then reports false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberInputCancelListener implements ActionListener
{
	private NumberInputDialog dialog;

	NumberInputCancelListener(NumberInputDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
