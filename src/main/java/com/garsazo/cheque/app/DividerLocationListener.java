/*
 * Copies the split pane's divider location into the static MainFrame.subSplitPaneDivider on every
 * property change it is sent.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

final class DividerLocationListener implements PropertyChangeListener{
	private final JSplitPane splitPane;
	
	DividerLocationListener(MainFrame frame, JSplitPane splitPane){
		this.splitPane = splitPane;
	}
	
	@Override
	public final void propertyChange(PropertyChangeEvent pce){
		// The value is read from the pane, not from the event.
		MainFrame.subSplitPaneDivider = splitPane.getDividerLocation();
	}
}
