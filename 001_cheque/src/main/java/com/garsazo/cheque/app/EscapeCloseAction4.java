/*
 * Bound to Escape on the report frame, this action dispatches a WINDOW_CLOSING event (201) to that
 * frame so its window listeners handle a close request.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction4 extends AbstractAction
{
	private ReportFrame4 owner;

	EscapeCloseAction4(ReportFrame4 owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event)
	{
		owner.dispatchEvent(new WindowEvent(owner.owner, 201));
	}
}
