package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape-key action: closes the dialog and keeps nothing that was edited.
 */
final class EscapeKeyAction6 extends AbstractAction
{
	private PrinterSettingsDialog dialog;

	EscapeKeyAction6(PrinterSettingsDialog dialog2)
	{
		dialog = dialog2;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
