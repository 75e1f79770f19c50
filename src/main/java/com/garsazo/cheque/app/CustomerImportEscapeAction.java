/*
 * Has the same effect as CustomerImportCancelListener: confirmed is set to false and the dialog is
 * disposed, so both ways out leave the same state.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CustomerImportEscapeAction extends AbstractAction {

	private CustomerImportDialog dialog;
	CustomerImportEscapeAction(CustomerImportDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = false;
		dialog.dispose();
	}
}
