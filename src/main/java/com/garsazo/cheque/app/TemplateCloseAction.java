/*
 * Escape action in load mode: it saves the dialog size and disposes the dialog, leaving confirmed
 * false so the caller loads nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TemplateCloseAction extends AbstractAction {
	private IssueTemplateDialog dialog;

	TemplateCloseAction(final IssueTemplateDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.dialog.saveSize();
		this.dialog.dispose();
	}
}
