/*
 * Action bound to the Escape key in the settings dialog's constructor; it disposes the dialog
 * without saving any pending changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction6 extends AbstractAction
{
	private PrinterSettingsDialog dialog;

	EscapeKeyAction6(PrinterSettingsDialog settingsDialog)
	{
		dialog = settingsDialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
