/*
 * Close-button listener for manage mode: it stores the dialog's current size and then disposes it,
 * so the size is read while the window still exists.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateCancelListener implements ActionListener {
	private IssueTemplateDialog dialog;

	TemplateCancelListener(final IssueTemplateDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}
}
