package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape key action for AddressMarginDialog. It closes the dialog without saving the spinner
 * value.
 */
@SuppressWarnings("serial")
final class EscapeCloseAction2 extends AbstractAction {

	/** The parent dialog */
	private AddressMarginDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param dialog The parent dialog
	 */
	EscapeCloseAction2(final AddressMarginDialog dialog) {
		
		this.dialog = dialog;
    }
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {
        
		this.dialog.dispose();
	}
}
