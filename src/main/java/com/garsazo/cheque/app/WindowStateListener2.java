/*
 * Records in MainFrame.windowState whether the window was just maximized or restored.
 */
package com.garsazo.cheque.app;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowStateListener2 extends WindowAdapter {
	
	WindowStateListener2(MainFrame owner){}
		
	@Override
    public final void windowStateChanged(WindowEvent e) {
        int oldState = e.getOldState();
        int newState = e.getNewState();

        // Only transitions count: gaining a maximized bit sets "MAX" and losing both sets
        // "ORIGINAL". A change such as iconifying while staying maximized leaves the value as it
        // was.
        if ((oldState & Frame.MAXIMIZED_BOTH) == 0 && ((newState & Frame.MAXIMIZED_BOTH) != 0)) {
            MainFrame.windowState = "MAX";
        } else if ((oldState & Frame.MAXIMIZED_BOTH) != 0 && ((newState & Frame.MAXIMIZED_BOTH) == 0)) {
            MainFrame.windowState = "ORIGINAL";
        }
    }

}
