package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * <p>
 * Description: This action listener clears the second logo selected by the user
 * </p>
 */

final class ClearLogoAction implements ActionListener {

	private HeaderFrame headerFrame;

	/**
	 * logo button component
	 */
	private final JButton logoButton;

	ClearLogoAction(HeaderFrame headerFrame, final JButton logoButton) {

		this.headerFrame = headerFrame;
		this.logoButton = logoButton;

	}

	/**
	 * Clears the second logo path and resets the button
	 * 
	 * @param e ActionEvent
	 */
	// ---------------------------------------------------------------------------------------------
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Blanking the path field is what removes the logo: save() stores an empty second logo
		// whenever this field is blank.
		headerFrame.secondLogoPathField.setText("");
		// The icon is dropped and the prompt text restored, matching how buildContent shows a
		// missing logo.
		logoButton.setIcon(null);

		logoButton.setText(headerFrame.localizer.getString2("headerFrame.clickAddLogo"));

	}
}
