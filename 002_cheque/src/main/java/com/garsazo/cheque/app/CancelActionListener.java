/*
 * Cancel button handler: disposes the paper layout dialog without calling savePaperSettings, so
 * nothing chosen is stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private PaperLayoutDialog form;

	CancelActionListener(PaperLayoutDialog form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.form.dispose();
	}
}
