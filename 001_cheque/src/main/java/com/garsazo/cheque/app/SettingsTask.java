package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class SettingsTask implements Runnable {

	private ActionCommandListener context;

	SettingsTask(ActionCommandListener context) {
		this.context = context;
	}

	public final void run() {
		final AccessLogFrame ccf = new AccessLogFrame(context.frame,
				context.frame.resourceBundle);
		// The confirmation message appears only when isSaved is true after layoutComponents
		// returns. Otherwise nothing is shown.
		ccf.layoutComponents();
		if (ccf.isSaved()) {
			MessageDialog dialog = new MessageDialog(context.frame,
					context.frame.resourceBundle, context.frame.resourceBundle
							.getText("menu.settings"), context.frame.resourceBundle
							.getText("menu.settings"),
					new String[] { context.frame.resourceBundle
							.getText("ccFrame.settingsUpdated") }, null,
					IconLoader.loadIcon("images/info32.png"));
			dialog.setVisible(true);
		}
	}

}
