/*
 * Bound to Esc on the search frame's root pane; it closes the frame through closeFrame, like the
 * Close button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction7 extends AbstractAction
{

	private AdvancedSearchFrame frame;

	EscapeKeyAction7(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		frame.closeFrame();
		frame.dispose();
	}
}
