/*
 * Disposes the AboutDialog it holds when the dialog's button fires an action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener3 implements ActionListener
{

	private AboutDialog frame;

	CloseButtonListener3(AboutDialog frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		frame.dispose();
	}
}
