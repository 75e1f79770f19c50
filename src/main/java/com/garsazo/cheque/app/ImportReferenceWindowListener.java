package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the import reference dialog from its title bar disposes it, as its Close button and
 * Escape do (the dialog itself does nothing on close).
 */
final class ImportReferenceWindowListener extends WindowAdapter
{
	private ImportReferenceDialog dialog;

	ImportReferenceWindowListener(ImportReferenceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent windowEvent)
	{
		dialog.dispose();
	}
}
