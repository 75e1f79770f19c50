package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * If the user presses Esc, cancel the dialog.
 */
final class PayeeImportCancelAction extends AbstractAction {
	private PayeeImportDialog dialog;

	/**
	 * Construct a new <code>CancelAction3</code> instance.
	 * 
	 * @param dialog The <code>ImportDialog2</code>.
	 */
	PayeeImportCancelAction(PayeeImportDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Close the dialog.
	 * 
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Cleared before dispose so the caller, resuming after the modal dialog closes, sees a
		// cancel rather than a leftover confirmation.
		this.dialog.confirmed = false;
		this.dialog.dispose();
	}
}
