/*
 * Writes the list's selected workspace into the owner dialog's selected field on every selection
 * event.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Workspace;

final class ChequeBookSelectionListener implements ListSelectionListener
{
	private ChequeBookPanel2 panel;

	public final void valueChanged(final ListSelectionEvent e)
	{
		// getSelectedValue gives null when nothing is selected, which clears owner.selected.
		panel.owner.selected = (Workspace) this.panel.list.getSelectedValue();
	}

	ChequeBookSelectionListener(final ChequeBookPanel2 panel)
	{
		super();
		this.panel = panel;
	}
}
