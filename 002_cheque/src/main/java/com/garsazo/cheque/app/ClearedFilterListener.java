/*
 * Item listener on the cleared radio button. Item events fire on both selection and deselection,
 * so it checks the state and sets the cheque's status to "CLEAR" only on selection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ClearedFilterListener implements ItemListener {

	private ChequeDialog frame;

	ClearedFilterListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		if (frame.clearRadio.isSelected()) {
			frame.cheque.setStatus("CLEAR");
		}
	}
}
