package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel closes the date difference dialog without a result.
 */
final class DateDiffCancelListener implements ActionListener {

	private DateDiffDialog dialog;

	DateDiffCancelListener(DateDiffDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.valid = false;
		dialog.dispose();
	}
}
