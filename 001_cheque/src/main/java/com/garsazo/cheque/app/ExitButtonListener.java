/*
 * Button handler that sets the AdvancedSearchFrame's confirmed flag to false, then calls its exit
 * method and disposes it, in that order.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitButtonListener implements ActionListener
{
    private AdvancedSearchFrame owner;
    
	ExitButtonListener(AdvancedSearchFrame parent)
	{
	    owner = parent;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		owner.confirmed = false;
		owner.exit();
		owner.dispose();
	}
}
