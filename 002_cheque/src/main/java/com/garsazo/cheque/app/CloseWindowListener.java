/*
 * Action listener that disposes the cheque dialog it was built with, closing that window whenever
 * its button fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseWindowListener implements ActionListener {

	private ChequeDialog frame;

	CloseWindowListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		frame.dispose();
	}
}
