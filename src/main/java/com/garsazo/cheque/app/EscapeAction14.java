/*
 * A Swing action bound to the Escape key that marks the header dialog as not confirmed and then
 * disposes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction14 extends AbstractAction 
{
	private HeaderDialog owner;
	
	EscapeAction14(HeaderDialog dialog)
	{
		super();
		
		owner = dialog;
	}
	
    @Override
    public final void actionPerformed(ActionEvent evt) 
    {
    	owner.confirmed = false;

    	owner.dispose();
    }
}
