package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape closes the date difference dialog without a result.
 */
final class DateDiffEscapeAction extends AbstractAction {

	private DateDiffDialog dialog;

	DateDiffEscapeAction(DateDiffDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.valid = false;
		dialog.dispose();
	}
}
