/*
 * Escape action in manage mode: it stores the dialog's size under its key and then disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TemplateEscapeAction extends AbstractAction {
	private IssueTemplateDialog dialog;

	TemplateEscapeAction(final IssueTemplateDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}
}
