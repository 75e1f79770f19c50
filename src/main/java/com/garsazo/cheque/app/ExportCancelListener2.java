/*
 * Cancel handler for the export dialog: it disposes the dialog and sets confirmed to false, so
 * isConfirmed reports false to the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportCancelListener2 implements ActionListener
{
	private ExportDialog dialog;

	ExportCancelListener2(ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
		dialog.confirmed = false;
	}
}
