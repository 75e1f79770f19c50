/*
 * Close-button listener in load mode: it saves the size and disposes the dialog without setting
 * confirmed, so the caller sees nothing loaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateCloseListener implements ActionListener {
	private IssueTemplateDialog dialog;

	TemplateCloseListener(final IssueTemplateDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}
}
