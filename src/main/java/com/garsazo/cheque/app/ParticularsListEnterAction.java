/*
 * Enter in the payee list: in load mode it clicks loadButton, running the same confirm listener as
 * a mouse press; in management mode Enter does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ParticularsListEnterAction extends AbstractAction {
	private ParticularsListPanel panel;
	
	ParticularsListEnterAction(ParticularsListPanel panel) {
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e) { 
		if (panel.dialog.loadMode) {
			panel.dialog.loadButton.doClick(); 
		}
	}
}
