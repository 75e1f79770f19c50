package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button handler. It closes the dialog without writing the spinner value to the database.
 */
final class CloseDialogListener3 implements ActionListener {

	/** The parent dialog */
	private AddressMarginDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param dialog The parent dialog
	 */
	CloseDialogListener3(final AddressMarginDialog dialog) {
		
		this.dialog = dialog;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		
		this.dialog.dispose();
	}
}
