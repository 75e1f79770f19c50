/*
 * Closes the import dialog and sets its confirmed flag; ImportResultListener attaches one instance
 * to both buttons of its result dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener5 implements ActionListener {
	
	private ImportResultListener resultListener;
	
	DialogCloseListener5 (ImportResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	public final void actionPerformed (ActionEvent e) {
		this.resultListener.importFrame.dispose ();
		this.resultListener.importFrame.confirmed = true;
	}
}
