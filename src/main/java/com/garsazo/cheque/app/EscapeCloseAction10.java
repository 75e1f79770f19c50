/*
 * The action that AddressMarginDialog binds to the Escape key; it disposes the dialog and discards
 * any unsaved margin.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction10
		extends AbstractAction
{
	private AddressMarginDialog dialog;

	EscapeCloseAction10(AddressMarginDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		dialog.dispose();
	}  // End actionPerformed
}
