/*
 * Disposes the reinstall dialog when its close button is pressed; the title-bar close goes to that
 * dialog's window listener instead.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener2 implements ActionListener
{
	private ReinstallDialog dialog;

	CloseButtonListener2(ReinstallDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
