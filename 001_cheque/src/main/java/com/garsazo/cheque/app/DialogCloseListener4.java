package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener bound to the ImportReferenceDialog; when fired it disposes the dialog, releasing
 * its window resources.
 */
final class DialogCloseListener4 implements ActionListener {
	private ImportReferenceDialog dialog;

	/**
	 * Construct a new <code>DialogCloseListener4</code> instance.
	 * 
	 * @param dialog The <code>ImportReferenceDialog</code>.
	 */
	DialogCloseListener4(ImportReferenceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Close the dialog.
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
