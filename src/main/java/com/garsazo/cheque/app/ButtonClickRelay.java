/*
 * Forwards every action event to a held button by clicking it in code, so that button's own
 * listeners run.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickRelay implements ActionListener{

	private final JButton button;
	
	ButtonClickRelay(MainFrame owner, JButton button){
		this.button = button;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		button.doClick();
		
	}

}
