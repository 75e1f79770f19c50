/*
 * Mirrors the main split pane's divider location into MainFrame.splitPaneDivider whenever a
 * watched property fires.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// Tracks divider position changes
final class SplitPaneTracker implements PropertyChangeListener {

    private MainFrame frame;

	SplitPaneTracker(MainFrame mainFrame) {
		frame = mainFrame;
	}

	public final void propertyChange(PropertyChangeEvent e) {
        // The location comes from frame.mainSplitPane directly; the event's old and new values are
        // unused.
        MainFrame.splitPaneDivider = frame.mainSplitPane.getDividerLocation();
    }
}
