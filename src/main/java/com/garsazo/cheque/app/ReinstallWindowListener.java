package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Title bar close for the reinstall dialog; disposes it, like the close button and Escape.
 */
final class ReinstallWindowListener extends WindowAdapter
{
	private ReinstallDialog dialog;

	ReinstallWindowListener(ReinstallDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		this.dialog.dispose();
	}
}
