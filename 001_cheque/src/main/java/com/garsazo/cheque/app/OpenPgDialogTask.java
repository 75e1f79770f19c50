package com.garsazo.cheque.app;

/**
 * Opens ReportFrame5 with id -1L, and display goes through showLater.
 */
final class OpenPgDialogTask implements Runnable {

	private ActionCommandListener context;

	OpenPgDialogTask(ActionCommandListener context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame5 sf = new ReportFrame5(context.frame,
				context.frame.resourceBundle, -1L);
		sf.showLater();
	}

}
