package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Clear listener for cheque book filter - clear search
final class FilterClearListener implements ActionListener {

    private MainFrame frame; // Reference to the main application frame

	FilterClearListener(MainFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
        // An empty search text means no filter, the same state a trimmed blank field produces in
        // the filter listeners.
        MainFrame.payeeFilter2 = ""; // Clear the cheque search text
        frame.loadFolders(false); // Reload the cheque book list without any filter
    }
}
