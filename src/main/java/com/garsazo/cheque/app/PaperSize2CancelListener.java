/*
 * Cancel button handler for the paper size dialog: closes it and clears its confirmed flag, saving
 * no settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PaperSize2CancelListener implements ActionListener{

	private PaperSizeDialog2 owner;
	
	PaperSize2CancelListener(PaperSizeDialog2 paperSizeDialog2){
		owner = paperSizeDialog2;
	}

	public final void actionPerformed(ActionEvent e){
		owner.dispose();
		owner.confirmed = false;
	}
	
	
}
