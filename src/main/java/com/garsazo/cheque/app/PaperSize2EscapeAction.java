package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* Define short cut key to close the dialog window */
final class PaperSize2EscapeAction extends AbstractAction{
	
private PaperSizeDialog2 owner;
	
PaperSize2EscapeAction(PaperSizeDialog2 paperSizeDialog2){
		owner = paperSizeDialog2;
	}
	
/**
 * Escape counts as cancel: confirmed is cleared before the dialog is disposed.
 */
public final void actionPerformed(ActionEvent e){
		owner.confirmed = false;
		owner.dispose();
	}

}
