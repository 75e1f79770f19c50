package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that saves the {@link PayToBoxDialog}'s
 * choice of fields.
 * @see PayToBoxDialog
 */
final class PayToBoxSaveListener implements ActionListener {
	
	private PayToBoxDialog dialog;

	/**
	 * Creates a new instance.
	 * @param parent the parent {@link PayToBoxDialog}
	 */
	PayToBoxSaveListener(PayToBoxDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The dialog closes itself only after a successful save.
		dialog.save();
		return;
	}
}
