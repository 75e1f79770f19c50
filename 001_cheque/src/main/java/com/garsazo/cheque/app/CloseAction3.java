/*
 * Action that disposes the AccountListDialog passed to its constructor each time it is performed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction3 extends AbstractAction {
	
	private AccountListDialog dialog;
	
	CloseAction3(AccountListDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}
}
