package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>
 * Description: Pressing escape should close the dialog
 * </p>
 */

final class EscapeCloseAction12 extends AbstractAction {

	private HeaderFrame dialog;

	EscapeCloseAction12(HeaderFrame dialog) {
		this.dialog = dialog;
	}

	/**
	 * Disposes the dialog without saving, which unblocks buildContent's setVisible call.
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		dialog.dispose();
	}
}
