package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that closes the parent {@link PayToBoxDialog} 
 * without updating its fields.
 * @see PayToBoxDialog
 */
final class PayToBoxCancelListener implements ActionListener {
	
	private PayToBoxDialog dialog;

	/**
	 * Creates a new instance.
	 * @param parent the parent {@link PayToBoxDialog}
	 */
	PayToBoxCancelListener(PayToBoxDialog parent) {
		dialog = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// Closes without writing anything, so the stored choice stays as it was.
		dialog.dispose();
		return;
	}
}
