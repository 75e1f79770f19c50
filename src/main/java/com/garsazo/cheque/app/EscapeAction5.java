/*
 * Swing action that closes the update dialog by disposing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction5 extends AbstractAction
{
	private UpdateDialog dialog;
	
	EscapeAction5(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
