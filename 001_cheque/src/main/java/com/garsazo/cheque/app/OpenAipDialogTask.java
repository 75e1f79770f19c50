package com.garsazo.cheque.app;

/**
 * Creates a ReportFrame for the main frame with its strings and -1L, then calls showLater.
 */
final class OpenAipDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenAipDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame sf = new ReportFrame(context.frame,
				context.frame.strings, -1L);
		sf.showLater();
	}

}
