/*
 * Forwards every action event to one fixed button by calling its doClick, so that button's own
 * listeners run as if it had been pressed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickRelay implements ActionListener{
	private final JButton button;
	
	ButtonClickRelay(MainFrame frame, JButton button){
		this.button = button;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae){
		button.doClick();
	}
}
