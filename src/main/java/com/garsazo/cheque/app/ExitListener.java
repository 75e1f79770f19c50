package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the application when the user clicks exit.
 */
final class ExitListener implements ActionListener
{
	/**
	 * Creates the exit listener.
	 */
	ExitListener(MainLauncher launcher)
	{
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		System.exit(0);
	}


}
