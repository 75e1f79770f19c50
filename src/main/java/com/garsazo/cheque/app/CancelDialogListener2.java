/*
 * Closes the column selection dialog without saving when its cancel button fires, so the stored
 * column choice stays as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener2 implements ActionListener 
{
	private ColumnSelectionDialog dialog;

	CancelDialogListener2(ColumnSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
