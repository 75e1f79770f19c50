package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape closes the date chooser without a choice, so showDialog returns CANCEL_OPTION.
 */
final class DateChooserEscapeAction extends AbstractAction {
	private DateChooserDialog dialog;

	DateChooserEscapeAction(final DateChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
