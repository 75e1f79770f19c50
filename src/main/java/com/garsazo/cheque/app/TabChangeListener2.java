/*
 * Listens for tab changes and moves focus to the payee field when tab 0 is selected, or to the
 * backside area when tab 1 is selected.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves keyboard focus to the main field of whichever tab was selected.
 */
final class TabChangeListener2 implements ChangeListener
{
	private MainFrameSetup frameInitializer;

	TabChangeListener2( MainFrameSetup frameInitializer )
	{
		this.frameInitializer = frameInitializer;
	}


	public final void stateChanged( ChangeEvent e )
	{
		// Any other index, including -1 when no tab is selected, leaves focus where it was.
		if( this.frameInitializer.frame.tabs.getSelectedIndex() == 0 )
		{
			this.frameInitializer.frame.payeeField.requestFocusInWindow();
		}
		else if( this.frameInitializer.frame.tabs.getSelectedIndex() == 1 )
		{
			this.frameInitializer.frame.backsideArea.requestFocusInWindow();
		}
	}
}
