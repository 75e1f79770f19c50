package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Listener for thumbnail view selection changes - tracks view mode
final class ThumbViewListener implements ChangeListener {

    private final JToggleButton toggle; // Toggle button whose state determines if thumbnail view is active

	ThumbViewListener(MainFrame mainFrame, JToggleButton thumbBtn) {
		toggle = thumbBtn;
	}

	public final void stateChanged(ChangeEvent e) {
		// Only a selected toggle sets the mode. Deselecting leaves the old value, and the sibling
		// toggle that becomes selected writes its own.
		if (toggle.isSelected())
            MainFrame.toolsBoxView = "THUMB";
    }
}
