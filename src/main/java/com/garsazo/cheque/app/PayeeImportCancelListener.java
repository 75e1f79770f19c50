package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayeeImportCancelListener implements ActionListener {
	private PayeeImportDialog dialog;
	
	/**
	 * Construct a new <code>CancelButtonListener2</code> instance.
	 * 
	 * @param dialog The <code>ImportDialog2</code>.
	 */
	PayeeImportCancelListener(PayeeImportDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Close the dialog.
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Same handling as Esc in PayeeImportCancelAction. confirmed is cleared first, so the caller treats
		// the close as a cancel.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
