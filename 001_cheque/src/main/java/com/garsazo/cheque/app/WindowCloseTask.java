package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

/**
 * Closing goes through a WINDOW_CLOSING event rather than dispose(), so the frame's own window
 * listeners handle it.
 */
final class WindowCloseTask implements Runnable
{
    private CommandDispatcher context;

	WindowCloseTask(CommandDispatcher context)
	{
	    this.context = context;
	}

	public final void run()
	{
	    context.mainFrame.dispatchEvent(new WindowEvent(context.frame, WindowEvent.WINDOW_CLOSING));
	}
}
