package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close dialog.
 * 
 */
final class ImportReferenceCloseListener implements ActionListener
{
	private ImportReferenceDialog dialog;

	/**
	 * Constructor. 
	 * 
	 * @param reportDialog the dialog to close
	 */
	ImportReferenceCloseListener(ImportReferenceDialog reportDialog)
	{
		dialog = reportDialog;
	}

	/**
	 * Action performed. Disposes the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		// Same effect as the Escape action: the dialog is disposed, not hidden.
		dialog.dispose();
	}
}
