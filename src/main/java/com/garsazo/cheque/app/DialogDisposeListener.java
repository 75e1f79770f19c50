/*
 * Default Ok listener that MessageDialog uses when none is supplied; it just disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogDisposeListener implements ActionListener {
	private MessageDialog dialog;


	DialogDisposeListener(MessageDialog dialog) {
		this.dialog = dialog;
	}


	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
