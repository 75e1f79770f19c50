package com.garsazo.cheque.app;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handle the selection of a new tab and move the focus to
 * the first field of that tab.
 */

final class TabChangeListener implements ChangeListener 
{
	private final JTabbedPane tabbedPane;	

	private BatchPrintFrame frame;
	
	TabChangeListener(BatchPrintFrame bpf, JTabbedPane tabbedPane)
	{
		this.frame = bpf;
		this.tabbedPane = tabbedPane;		
	}	

	/**
	 * side mirrors the selected tab so BatchPrintListener picks the path: 0 fronts, 1 backs, 2
	 * vouchers. Focus then moves to that tab's From field.
	 */
	public final void stateChanged(final ChangeEvent e)
	{			
		this.frame.side = this.tabbedPane.getSelectedIndex();

		if (this.tabbedPane.getSelectedIndex() == 0) 
		{
			this.frame.frontFromField.requestFocusInWindow();
		}
		else if (this.tabbedPane.getSelectedIndex() == 1)
		{
			this.frame.backFromField.requestFocusInWindow();
		}
		else if (this.tabbedPane.getSelectedIndex() == 2) 
		{
			this.frame.pvFromField.requestFocusInWindow();
		}
	}
}
