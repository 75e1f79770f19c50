/*
 * Closes the batch print frame on cancel, stopping its progress timer first so no further ticks
 * reach it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener3 implements ActionListener {
	private BatchPrintFrame frame;

	CancelActionListener3(BatchPrintFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.progressTimer.stop();
		this.frame.dispose();
	}
}
