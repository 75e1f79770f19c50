/*
 * Records in MainFrame.windowState whether the window has just become maximized ("MAX") or has
 * just left the maximized state ("ORIGINAL").
 */
package com.garsazo.cheque.app;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowStateTracker extends WindowAdapter{
	WindowStateTracker(MainFrame frame){
	}
	
	@Override
	public final void windowStateChanged(WindowEvent we){
		int oldState = we.getOldState();
		int newState = we.getNewState();
		
		// Only changes count: when the MAXIMIZED_BOTH bits are set in both the old and new state,
		// or in neither, windowState stays as it was.
		if ((oldState & Frame.MAXIMIZED_BOTH) == 0 && (newState & Frame.MAXIMIZED_BOTH) != 0){
			MainFrame.windowState = "MAX";
		}
		else if ((oldState & Frame.MAXIMIZED_BOTH) != 0 && (newState & Frame.MAXIMIZED_BOTH) == 0){
			MainFrame.windowState = "ORIGINAL";
		}
	}
}
