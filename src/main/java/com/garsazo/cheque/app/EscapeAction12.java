/*
 * Escape action for DateFormatDialog: disposes it without calling savePreferences, so the stored
 * date settings stay as they were.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Implementation of the escape action.
 */
 final class EscapeAction12 extends AbstractAction
{
	private DateFormatDialog dialog;
	
	EscapeAction12(DateFormatDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

    /**
     * Disposes dialog
     */
    public final void actionPerformed(ActionEvent ae) 
    {
    	this.dialog.dispose();
	}
}
