package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Close Dialog Action
 * 
 */
final class ImportReferenceEscapeAction extends AbstractAction
{
	private ImportReferenceDialog dialog;

	/**
	 * Constructor. 
	 * 
	 * @param reportDialog the dialog to close
	 */
	ImportReferenceEscapeAction(ImportReferenceDialog reportDialog)
	{
		super();
		dialog = reportDialog;
	}

	/**
	 * Disposes the dialog.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		// Disposes rather than hides, so the dialog must be rebuilt to be shown again.
		dialog.dispose();
	}
}
