/*
 * Escape action for PayToBoxDialog: disposes the dialog without calling save(), so checkbox
 * changes are not stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction7 extends AbstractAction {
	
	private PayToBoxDialog dialog;
	
	EscapeCloseAction7( PayToBoxDialog parent ) {
		super();
		dialog = parent;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev ) {
		dialog.dispose();
	}
}
