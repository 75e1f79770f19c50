/*
 * Opens a ContactDialog owned by the editor, using the dispatcher's resources for its text.
 */
package com.garsazo.cheque.app;

import javax.swing.JDialog;

final class ShowAboutTask implements Runnable
{
    private CommandDispatcher2 context;

	ShowAboutTask(CommandDispatcher2 context)
	{
	    this.context = context;
	}

	public final void run()
	{
		JDialog contactDialog = new ContactDialog(context.editor, context.resources);
		contactDialog.setVisible(true);
	}
}
