/*
 * Sends the save button click to the dialog's saveColumns(), which checks, stores and applies the
 * choice, and closes the dialog when the choice is not empty.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listener that saves the chosen columns.
 */
final class SaveListener5 implements ActionListener {
	 private ColumnChooserDialog2 dialog;
	SaveListener5(final ColumnChooserDialog2 dialog){
		this.dialog = dialog;
	}
	
	public final void actionPerformed(final ActionEvent e) {
		
		dialog.saveColumns();
		
	}
}
