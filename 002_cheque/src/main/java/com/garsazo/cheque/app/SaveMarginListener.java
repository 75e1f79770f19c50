package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button handler. saveMargin closes the dialog only when the value is saved and committed.
 */
final class SaveMarginListener implements ActionListener {

	/** The parent dialog */
	private AddressMarginDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param dialog The parent dialog
	 */
	SaveMarginListener(final AddressMarginDialog dialog) {
		
		this.dialog = dialog;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		
		this.dialog.saveMargin();
	}
}
