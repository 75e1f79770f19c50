/*
 * This action disposes the reinstall dialog when the Escape binding set up in that dialog's
 * constructor fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReinstallEscapeAction extends AbstractAction
{
	private ReinstallDialog dialog;

	ReinstallEscapeAction(ReinstallDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
