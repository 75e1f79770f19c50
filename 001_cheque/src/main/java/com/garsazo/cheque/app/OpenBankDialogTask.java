package com.garsazo.cheque.app;

/**
 * Creates a ReportFrame3 for the main frame with its strings and -1L, then calls showWindow.
 */
final class OpenBankDialogTask implements Runnable {

	private CommandDispatcher context;

	OpenBankDialogTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame3 sf = new ReportFrame3(context.frame,
				context.frame.strings, -1L);
		sf.showWindow();
	}

}
