package com.garsazo.cheque.app;

/**
 * Opens a MonthlyStatementFrame for the main frame with its strings and -1L, then calls
 * scheduleInit.
 */
final class OpenAdcDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenAdcDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final MonthlyStatementFrame sf = new MonthlyStatementFrame(context.frame,
				context.frame.strings, -1L);
		sf.scheduleInit();
	}

}
