package com.garsazo.cheque.app;

/**
 * Creates a RecoveryDialog for the main frame with its strings, then calls display.
 */
final class OpenAneDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenAneDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final RecoveryDialog dialog = new RecoveryDialog(context.frame,
				context.frame.strings);
		dialog.display();
	}

}
