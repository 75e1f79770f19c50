/*
 * When the window is closing, stops the frame's account list model if one exists; a null model is
 * skipped.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ReleaseOnCloseListener extends WindowAdapter {

	private FrameShower owner;

	ReleaseOnCloseListener(FrameShower frameShower) {
		owner = frameShower;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		if (owner.frame.accountListModel != null) {
			owner.frame.accountListModel.stop();
		}	
	}
}
