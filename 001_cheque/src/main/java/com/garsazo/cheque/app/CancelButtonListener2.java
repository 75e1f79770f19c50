package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener {
	private ImportDialog2 dialog;
	
	/**
	 * Construct a new <code>CancelButtonListener2</code> instance.
	 * 
	 * @param dialog The <code>ImportDialog2</code>.
	 */
	CancelButtonListener2(ImportDialog2 dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Close the dialog.
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// Same handling as Esc in CancelAction3. confirmed is cleared first, so the caller treats
		// the close as a cancel.
		dialog.confirmed = false;
		dialog.dispose();
	}
}
