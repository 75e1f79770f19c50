/*
 * Disposes the LicenseDetailsDialog it was built with whenever it runs; the dialog binds it to the
 * Escape key.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeDismissAction2 extends AbstractAction {
	private LicenseDetailsDialog dialog;
	EscapeDismissAction2(LicenseDetailsDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}

}
