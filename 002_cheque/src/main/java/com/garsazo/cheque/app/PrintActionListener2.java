/*
 * Starts a batch print run by forwarding the print button's action to the frame's printBatch
 * method.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener2 implements ActionListener {
	private BatchPrintFrame frame;

	PrintActionListener2(BatchPrintFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.printBatch();
	}
}
