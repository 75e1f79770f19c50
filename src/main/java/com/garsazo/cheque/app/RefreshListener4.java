package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener4 implements ActionListener
{
	private ReportFrame4 owner;

	RefreshListener4(ReportFrame4 owner)
	{
		this.owner = owner;
	}

	/**
	 * Edits in this frame are discarded. owner.owner must be a MainFrame, or the cast throws
	 * ClassCastException.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		owner.dispose();

		((MainFrame) owner.owner).refresh();

		owner.ready = false;
	}
}
