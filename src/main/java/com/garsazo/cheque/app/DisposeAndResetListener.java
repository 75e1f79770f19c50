/*
 * Closes the options dialog and then clears its saved flag, so after this action the dialog reads
 * as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeAndResetListener implements ActionListener{

	private OptionsDialog2 owner;
	
	DisposeAndResetListener(OptionsDialog2 dialog){
		owner = dialog;
	}
	
	public final void actionPerformed(ActionEvent e){
		owner.dispose();
		owner.saved = false;
	}
	
}
