package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

// Forwards the action as a click on the given button
final class ButtonClickRelay2 implements ActionListener {

    private final JButton button;

	/**
	 * Only the button is kept; the frame argument is not stored.
	 */
	ButtonClickRelay2(MainFrame mainFrame, JButton button2) {
		button = button2;
	}

	/**
	 * doClick runs the button's own action listeners, so this action and a real click do the same
	 * work.
	 */
	public final void actionPerformed(ActionEvent e) {
        button.doClick();
    }
}
