/*
 * Escape-key action for the add-font dialog, doing the same as its Cancel button: dispose and
 * leave confirmed false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAddFontAction extends AbstractAction
{
	private AddFontDialog addFontDialog;

	CloseAddFontAction(AddFontDialog addFontDialog)
	{
		this.addFontDialog = addFontDialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		this.addFontDialog.dispose();
		this.addFontDialog.confirmed = false;
	}
}
