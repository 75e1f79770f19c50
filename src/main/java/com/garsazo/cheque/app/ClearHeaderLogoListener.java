package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Clears the first (left) logo of the header.
 */
final class ClearHeaderLogoListener implements ActionListener {

	private HeaderFrame headerFrame;

	/**
	 * logo button component
	 */
	private final JButton logoButton;

	ClearHeaderLogoListener(HeaderFrame headerFrame, final JButton logoButton) {
		this.headerFrame = headerFrame;
		this.logoButton = logoButton;
	}

	/**
	 * Blanks the logo path, so save() stores no first logo, and restores the button prompt.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		headerFrame.logoPathField.setText("");
		logoButton.setIcon(null);
		logoButton.setText(headerFrame.localizer.getString2("headerFrame.clickAddLogo"));
	}
}
