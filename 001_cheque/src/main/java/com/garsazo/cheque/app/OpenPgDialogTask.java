package com.garsazo.cheque.app;

/**
 * Creates a ReportFrame5 for the main frame with its strings and -1L, then calls showLater.
 */
final class OpenPgDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenPgDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame5 sf = new ReportFrame5(context.frame,
				context.frame.strings, -1L);
		sf.showLater();
	}

}
