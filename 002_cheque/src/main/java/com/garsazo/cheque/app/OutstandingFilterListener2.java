/*
 * Item listener on the outstanding radio button. Item events also fire on deselection, so the
 * cheque's status becomes "OUTSTANDING" only while this button is the selected one.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutstandingFilterListener2 implements ItemListener {

	private ChequeDialog frame;

	OutstandingFilterListener2(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		if (frame.outstandingRadio.isSelected()) {
			frame.cheque.setStatus("OUTSTANDING");
		}
	}
}
