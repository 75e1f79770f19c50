/*
 * Builds an AccessLogFrame on the main frame, runs its layoutComponents, and then shows a
 * localized settings-updated info message if the frame reports a save.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class SettingsTask implements Runnable {

	private CommandDispatcher context;

	SettingsTask(CommandDispatcher context) {
		this.context = context;
	}

	public final void run() {
		// A new AccessLogFrame is built on every run, so a saved flag never carries over from an
		// earlier run.
		final AccessLogFrame ccf = new AccessLogFrame(context.frame,
				context.frame.strings);
		// The confirmation message appears only when isSaved is true after layoutComponents
		// returns. Otherwise nothing is shown.
		ccf.layoutComponents();
		if (ccf.isSaved()) {
			MessageDialog dialog = new MessageDialog(context.frame,
					context.frame.strings, context.frame.strings
							.getText("menu.settings"), context.frame.strings
							.getText("menu.settings"),
					new String[] { context.frame.strings
							.getText("ccFrame.settingsUpdated") }, null,
					IconLoader.loadIcon("images/info32.png"));
			dialog.setVisible(true);
		}
	}

}
