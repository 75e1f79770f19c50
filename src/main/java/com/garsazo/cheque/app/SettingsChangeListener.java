/*
 * Redraws the address print dialog's preview each time the component this listener is attached to
 * reports a change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SettingsChangeListener implements ChangeListener {
	SettingsChangeListener(AddressPrintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		dialog.refreshPreview();
	}

	private AddressPrintDialog dialog;
}
