package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction7
	extends AbstractAction
{
	private ReportFrame3 frame = null;

	/**
	 * Constructor taking reference to the ReportFrame3 as an argument.
	 */
	EscapeAction7(ReportFrame3 frame)
	{
		this.frame = frame;
	}

	/**
	 * The ESCAPE key has been pressed, so close the form.
	 */
   	public final void actionPerformed(ActionEvent e)
   	{
   		// Escape is forwarded as a "CLOSE" action event with this frame as source.
   		frame.closeAction.actionPerformed(new ActionEvent(this.frame, ActionEvent.ACTION_PERFORMED, "CLOSE"));
   	}
}
