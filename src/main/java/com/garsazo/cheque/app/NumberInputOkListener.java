package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberInputOkListener implements ActionListener
{
	private NumberInputDialog dialog;

	NumberInputOkListener(NumberInputDialog paramNumberInputDialog)
	{
		this.dialog = paramNumberInputDialog;
	}

	/**
	 * Validation decides whether the dialog closes. Blank input keeps it open.
	 */
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		this.dialog.validateInput();
	}
}
