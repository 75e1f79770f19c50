/*
 * Closes the margin dialog without saving when Cancel is pressed, so the stored margin is left
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelMarginListener
		implements ActionListener
{
	private AddressMarginDialog dialog;

	CancelMarginListener(AddressMarginDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		dialog.dispose();
	}  // End actionPerformed
}
