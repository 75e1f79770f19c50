package com.garsazo.cheque.app;

/**
 * Creates a ReportFrame2 for the main frame with its strings and -1L, then calls scheduleShow.
 */
final class OpenAlfDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenAlfDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame2 sf = new ReportFrame2(context.frame,
				context.frame.strings, -1L);
		sf.scheduleShow();
	}

}
