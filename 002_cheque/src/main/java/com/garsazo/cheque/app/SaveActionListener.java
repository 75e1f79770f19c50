/*
 * Save button handler. It delegates to savePaperSettings, which validates, stores and closes the
 * dialog only when everything succeeds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {
	private PaperLayoutDialog form;

	SaveActionListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.form.savePaperSettings();
	}
}
