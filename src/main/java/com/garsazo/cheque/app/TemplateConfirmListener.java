/*
 * Load-button listener: once a selection array exists, it saves the size, marks the dialog
 * confirmed and disposes it; while none is set, the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateConfirmListener implements ActionListener {
	private IssueTemplateDialog dialog;

	TemplateConfirmListener(final IssueTemplateDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (this.dialog.templates == null) {
			return;
		}
		this.dialog.saveSize();
		this.dialog.confirmed = true;
		this.dialog.dispose();
	}
}
