/*
 * Forwards the Save button's action to AddressMarginDialog.saveMargin, which stores the spinner
 * value and closes the dialog on success.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveMarginListener
		implements ActionListener
{
	private AddressMarginDialog dialog;

	SaveMarginListener(AddressMarginDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		dialog.saveMargin();
	}	// End actionPerformed
}
