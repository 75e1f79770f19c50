package com.garsazo.cheque.app;

/**
 * Asks the main frame to show its report page again.
 */
final class RefreshTask implements Runnable {

	private CommandDispatcher context;

	RefreshTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		context.frame.showReportPage();
	}

}
