/*
 * Action that disposes the batch print frame when performed, with nothing saved first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BatchPrintEscapeAction extends AbstractAction {
	private BatchPrintFrame frame;

	BatchPrintEscapeAction(BatchPrintFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.frame.dispose();
	}
}
