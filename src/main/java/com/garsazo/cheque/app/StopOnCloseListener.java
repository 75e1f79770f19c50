/*
 * When the window is closing, stops the frame's payee list model if one has been created;
 * otherwise it does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StopOnCloseListener extends WindowAdapter {

	private FrameShower owner;

	StopOnCloseListener(FrameShower owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {

		if (owner.frame.payeeListModel != null) {
			owner.frame.payeeListModel.stop();
		}
	}

}
