/*
 * Bound to Escape in the import dialog's root pane, it does what Cancel does: it clears the
 * completed flag and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction extends AbstractAction {
	private ImportPayeeDialog dialog;

	EscapeKeyAction(ImportPayeeDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.completed = false;
		this.dialog.dispose();
	}

}
