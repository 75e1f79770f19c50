/*
 * Action bound to Enter on the particulars list; in load mode it clicks the dialog's load button,
 * otherwise it does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnterKeyAction extends AbstractAction {
	
	private ParticularsPanel panel;
	
	EnterKeyAction(ParticularsPanel particularsPanel) {
		super();
		panel = particularsPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		if (panel.context.loadMode)
			panel.context.loadButton.doClick();
	}
}
