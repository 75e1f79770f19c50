package com.garsazo.cheque.app;

/**
 * Creates a ReportFrame4 for the main frame with its strings and -1L, then calls showLater.
 */
final class OpenOkDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenOkDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame4 sf = new ReportFrame4(context.frame,
				context.frame.strings, -1L);
		sf.showLater();
	}

}
