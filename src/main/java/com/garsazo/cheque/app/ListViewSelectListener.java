package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Listener for list view selection changes - tracks view mode
final class ListViewSelectListener implements ChangeListener {

    private final JToggleButton toggle; // Toggle button whose state determines if list view is active

	ListViewSelectListener(MainFrame mainFrame, JToggleButton listBtn) {
		toggle = listBtn;
	}

	public final void stateChanged(ChangeEvent e) {
		// Only a selected toggle sets the mode. Deselecting leaves the old value, and the sibling
		// toggle that becomes selected writes its own.
		if (toggle.isSelected())
            MainFrame.toolsBoxView = "LIST";
    }
}
