package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

/**
 * A PropertyListener to monitor movement of the divider.
 */

final class DividerListener implements PropertyChangeListener
{
	private MainFrame frame;
	
	private final JSplitPane splitPane;
	
	DividerListener(MainFrame mf, JSplitPane splitPane)
	{
		this.frame = mf;
		this.splitPane = splitPane;
	}
	
	/**
	 * Each property change stores the current divider location in the static
	 * MainFrame.subSplitPaneDivider.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		MainFrame.subSplitPaneDivider = this.splitPane.getDividerLocation();
	}
}
