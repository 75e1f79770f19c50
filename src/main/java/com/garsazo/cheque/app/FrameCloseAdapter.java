/*
 * Routes the window's close box through closeFrame, so closing the window also returns focus to
 * the owner.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FrameCloseAdapter extends WindowAdapter
{

	private AdvancedSearchFrame frame;

	FrameCloseAdapter(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void windowClosing(WindowEvent e)
	{
		frame.closeFrame();
	}
}
