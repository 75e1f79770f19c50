/*
 * Action that disposes the batch cheque dialog when performed; nothing is saved or changed first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BatchChequeEscapeAction extends AbstractAction
{
    private BatchChequeDialog dialog;

	BatchChequeEscapeAction(BatchChequeDialog dialog)
	{
	    this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
	}
}
