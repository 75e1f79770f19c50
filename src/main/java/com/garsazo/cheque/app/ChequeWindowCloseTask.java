/*
 * Dispatches a WINDOW_CLOSING event, with the context's parentFrame as source, to the context's
 * editor, so its window listeners handle the close.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

final class ChequeWindowCloseTask implements Runnable
{
    private CommandDispatcher2 context;

	ChequeWindowCloseTask(CommandDispatcher2 context)
	{
	    this.context = context;
	}

	public final void run()
	{
	    context.editor.dispatchEvent(new WindowEvent(context.parentFrame, WindowEvent.WINDOW_CLOSING));
	}
}
