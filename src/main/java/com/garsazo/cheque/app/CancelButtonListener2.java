/*
 * Closes the search window when Close is pressed, by calling the frame's closeFrame, which also
 * refocuses the owner.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2
	implements ActionListener
{

	private AdvancedSearchFrame frame;

	CancelButtonListener2(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		frame.closeFrame();
		frame.dispose();
	}
}
