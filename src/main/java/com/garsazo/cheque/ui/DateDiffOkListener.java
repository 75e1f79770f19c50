package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Computes the date; the dialog closes only when every field held a whole number.
 */
final class DateDiffOkListener implements ActionListener {

	private DateDiffDialog dialog;

	DateDiffOkListener(DateDiffDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		dialog.computeResult();
		if (dialog.valid) {
			dialog.dispose();
		}
	}
}
