/*
 * Handles the update dialog's cancel button: it stops the progress timer so the updater is no
 * longer polled, then closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateUpdateCancelListener implements ActionListener {
	private TemplateUpdateDialog dialog;

	TemplateUpdateCancelListener(TemplateUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.timer.stop();
		dialog.dispose();
	}
}
