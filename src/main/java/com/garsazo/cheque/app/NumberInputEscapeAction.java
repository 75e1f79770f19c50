/*
 * Escape key action for the number dialog, bound through the root pane's action map: clears
 * confirmed and disposes the dialog, the same result as Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NumberInputEscapeAction extends AbstractAction
{
	private NumberInputDialog dialog;

	NumberInputEscapeAction(NumberInputDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
