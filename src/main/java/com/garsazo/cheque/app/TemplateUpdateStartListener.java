/*
 * Connects the update dialog's update button to startUpdate, which launches the background update
 * and its progress timer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateUpdateStartListener implements ActionListener {
	private TemplateUpdateDialog dialog;

	TemplateUpdateStartListener(TemplateUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.startUpdate();
	}
}
