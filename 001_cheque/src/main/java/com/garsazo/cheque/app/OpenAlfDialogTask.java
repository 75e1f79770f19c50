package com.garsazo.cheque.app;

/**
 * Opens ReportFrame2 with id -1L and shows it via scheduleShow.
 */
final class OpenAlfDialogTask implements Runnable {

	private ActionCommandListener context;

	OpenAlfDialogTask(ActionCommandListener context) {
		this.context = context;
	}

	public final void run() {
		final ReportFrame2 sf = new ReportFrame2(context.frame,
				context.frame.resourceBundle, -1L);
		sf.scheduleShow();
	}

}
