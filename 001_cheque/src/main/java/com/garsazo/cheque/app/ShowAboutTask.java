package com.garsazo.cheque.app;

import javax.swing.JDialog;

/**
 * Shows the contact dialog owned by the main frame.
 */
final class ShowAboutTask implements Runnable
{
    private CommandDispatcher context;

	ShowAboutTask(CommandDispatcher context)
	{
	    this.context = context;
	}

	public final void run()
	{
		JDialog contactDialog = new ContactDialog(context.mainFrame, context.messages);
		contactDialog.setVisible(true);
	}
}
