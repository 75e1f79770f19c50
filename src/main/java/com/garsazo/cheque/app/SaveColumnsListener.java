/*
 * Save button listener that calls saveColumns on its column selection dialog, which checks, stores
 * and applies the ticked columns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveColumnsListener implements ActionListener 
{
	private ColumnSelectionDialog dialog;

	SaveColumnsListener(ColumnSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.saveColumns();
	}
}
