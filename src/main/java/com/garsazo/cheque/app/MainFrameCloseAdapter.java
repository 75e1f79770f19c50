/*
 * Passes each window-closing event to the frame's confirmQuit method.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainFrameCloseAdapter extends WindowAdapter{
	private MainFrame frame;
	
	MainFrameCloseAdapter(MainFrame frame){
		this.frame = frame;
	}
	
	@Override
	public final void windowClosing(WindowEvent e){
		frame.confirmQuit();
	}
}
