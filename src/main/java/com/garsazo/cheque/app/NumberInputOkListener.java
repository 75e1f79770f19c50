/*
 * OK button handler for the number dialog; it delegates to validateInput, which decides whether
 * the dialog closes as confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberInputOkListener implements ActionListener
{
	private NumberInputDialog dialog;

	NumberInputOkListener(NumberInputDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.validateInput();
	}
}
