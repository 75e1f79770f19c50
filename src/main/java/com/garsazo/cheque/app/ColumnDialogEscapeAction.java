/*
 * Bound to Escape on the column selection dialog's root pane, this action disposes the dialog
 * without saving the column choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ColumnDialogEscapeAction extends AbstractAction
{
	private ColumnSelectionDialog dialog;

	ColumnDialogEscapeAction(ColumnSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
