package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Listener for mini view toggle button state changes - tracks view mode
final class MiniViewListener implements ChangeListener {

    private final JToggleButton toggle; // Toggle button whose state determines if mini view is active

	MiniViewListener(MainFrame mainFrame, JToggleButton smallBtn) {
		toggle = smallBtn;
	}

	public final void stateChanged(ChangeEvent e) {
		// Only a selected toggle sets the mode. Deselecting leaves the old value, and the sibling
		// toggle that becomes selected writes its own.
		if (toggle.isSelected())
            MainFrame.toolsBoxView = "MINI";
    }
}
