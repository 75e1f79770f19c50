package com.garsazo.cheque.app;

/**
 * Creates one DocumentLauncher per id selected in the report panel, pairing each id with the kind
 * at the same index, so kinds needs at least as many entries as ids.
 */
final class OpenItemsTask implements Runnable {

	private CommandDispatcher context;

	OpenItemsTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		if (context.frame.reportPanel.ids == null
				|| context.frame.reportPanel.ids.length <= 0) {
			return;
		}
		for (int i = 0; i < context.frame.reportPanel.ids.length; i++) {
			new DocumentLauncher(context.frame, context.frame.strings,
					context.frame.reportPanel.ids[i],
					context.frame.reportPanel.kinds[i]);
		}

	}

}
