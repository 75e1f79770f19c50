/*
 * Action listener for a radio button. When a click leaves the button selected, it sets the shared
 * account's position to "BEFORE"; otherwise the position is left unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class BeforeRadioListener implements ActionListener {
	private Controller frame;
	private final JRadioButton radioButton;

	BeforeRadioListener(Controller controller,
			JRadioButton button) {
		frame = controller;
		radioButton = button;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (radioButton.isSelected()) {
			frame.account.setPosition("BEFORE");
		}
	}
}
