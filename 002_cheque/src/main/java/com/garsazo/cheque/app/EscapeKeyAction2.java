/*
 * Bound to Escape by RestoreDialog, this closes the dialog and leaves confirmed false, which is
 * the same outcome as Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction2 extends AbstractAction
{
	private RestoreDialog dialog;
	EscapeKeyAction2(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
		dialog.confirmed = false;
	}
}
