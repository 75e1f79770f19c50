/*
 * Closes the batch cheque dialog and records that it was not confirmed by clearing its confirmed
 * flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseFrameAction2 implements ActionListener {
	private BatchChequeDialog owner;

	CloseFrameAction2(BatchChequeDialog batchchequedialog) {
		super();
		owner = batchchequedialog;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
		owner.confirmed = false;
	}
}
