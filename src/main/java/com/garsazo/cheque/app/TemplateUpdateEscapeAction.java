/*
 * Closes the update dialog when Escape is pressed, through the key binding registered in the
 * dialog's constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TemplateUpdateEscapeAction extends AbstractAction {
	private TemplateUpdateDialog dialog;

	TemplateUpdateEscapeAction(final TemplateUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
