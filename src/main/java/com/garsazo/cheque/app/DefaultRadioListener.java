package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An event listener for the action of selecting the default header mode: the typed company
 * details with two logos.
 */
final class DefaultRadioListener implements ActionListener {

	/** A reference to the enclosing frame. */
	private HeaderDialog frame;

	/** The left logo button and its remove button. */
	private final JButton firstButton;
	private final JButton secondButton;

	/** The right logo button and its remove button. */
	private final JButton thirdButton;
	private final JButton fourthButton;

	/** The header image button and its remove button. */
	private final JButton fifthButton;
	private final JButton sixthButton;

	DefaultRadioListener(final HeaderDialog frame,
			final JButton firstButton, final JButton secondButton,
			final JButton thirdButton, final JButton fourthButton,
			final JButton fifthButton, final JButton sixthButton) {
		super();
		this.frame = frame;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.sixthButton = sixthButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		if (frame.defaultRadio.isSelected()) {
			frame.useImageHeader = false;
			frame.printLetterhead = false;

			frame.companyNameField.setEnabled(true);
			frame.companyName2Field.setEnabled(true);
			frame.logoLeftField.setEnabled(true);
			frame.logoRightField.setEnabled(true);
			frame.addressField.setEnabled(true);
			frame.cityField.setEnabled(true);
			frame.postcodeField.setEnabled(true);
			frame.phoneField.setEnabled(true);
			frame.faxField.setEnabled(true);
			frame.emailField.setEnabled(true);
			frame.websiteField.setEnabled(true);
			frame.vatField.setEnabled(true);
			frame.regField.setEnabled(true);

			// Both logo pairs are usable; the header image pair is not.
			firstButton.setEnabled(true);
			secondButton.setEnabled(true);
			thirdButton.setEnabled(true);
			fourthButton.setEnabled(true);
			fifthButton.setEnabled(false);
			sixthButton.setEnabled(false);

			frame.letterheadHeightField.setEnabled(false);
		}
	}
}
