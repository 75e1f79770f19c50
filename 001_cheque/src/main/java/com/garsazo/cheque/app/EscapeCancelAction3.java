/*
 * Escape-key action for the footer dialog: it clears the dialog's saved flag and then disposes the
 * dialog, so the caller sees the edits as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCancelAction3 extends AbstractAction {
	private FooterPreferencesDialog dialog;

	EscapeCancelAction3(FooterPreferencesDialog parent) {
		this.dialog = parent;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.saved = false;
		this.dialog.dispose();
	}
}
