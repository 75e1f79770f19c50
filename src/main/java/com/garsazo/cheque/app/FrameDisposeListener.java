/*
 * Disposes the owning AboutDialog, then calls checkForUpdate on the frame, which must be a
 * MainFrame or the cast throws ClassCastException.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class FrameDisposeListener
		implements ActionListener
{
	private AboutDialog owner;

	private final JFrame frame;

	FrameDisposeListener(AboutDialog initOwner, JFrame f)
	{
		this.owner = initOwner;
		frame = f;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		owner.dispose();
		((MainFrame) frame).checkForUpdate();
	} // End actionPerformed
}
