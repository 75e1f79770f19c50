package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An event listener for the action of selecting image header mode.
 */
final class ImageHeaderModeListener implements ActionListener {

	/** A reference to the enclosing frame. */
	private HeaderDialog frame;

	/** The first button. */
	private final JButton firstButton;

	/** The second button. */
	private final JButton secondButton;

	/** The third button. */
	private final JButton thirdButton;

	/** The fourth button. */
	private final JButton fourthButton;

	/** The fifth button. */
	private final JButton fifthButton;

	/** The sixth button. */
	private final JButton sixthButton;

	/**
	 * Creates a new listener.
	 *
	 * @param frame
	 *            a reference to the enclosing frame
	 * @param firstButton
	 *            the first button
	 * @param secondButton
	 *            the second button
	 * @param thirdButton
	 *            the third button
	 * @param fourthButton
	 *            the fourth button
	 * @param fifthButton
	 *            the fifth button
	 * @param sixthButton
	 *            the sixth button
	 */
	ImageHeaderModeListener(final HeaderDialog frame,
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

	/**
	 * Handles the action to select image header mode.
	 *
	 * @param event
	 *            details of the action event.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Acts only on selection; the other mode listeners re-enable what their own mode needs.
		if (frame.selectModeA.isSelected()) {
			// Image mode and letterhead mode are exclusive, so printLetterhead is cleared below.
			frame.useImageHeader = true;
			// Only the first two buttons stay usable in image mode.
			firstButton.setEnabled(true);
			secondButton.setEnabled(true);
			// Every text header field is disabled because the image replaces the text header.
			frame.companyNameField.setEnabled(false);
			frame.companyName2Field.setEnabled(false);
			frame.logoLeftField.setEnabled(false);
			frame.logoRightField.setEnabled(false);
			frame.addressField.setEnabled(false);
			frame.cityField.setEnabled(false);
			frame.postcodeField.setEnabled(false);
			frame.phoneField.setEnabled(false);
			frame.faxField.setEnabled(false);
			frame.emailField.setEnabled(false);
			frame.websiteField.setEnabled(false);
			frame.vatField.setEnabled(false);
			frame.regField.setEnabled(false);
			// The remaining four buttons are disabled along with the text fields.
			thirdButton.setEnabled(false);
			fourthButton.setEnabled(false);
			fifthButton.setEnabled(false);
			sixthButton.setEnabled(false);
			// The height field applies only to letterhead mode, so it is disabled with the flag
			// cleared.
			frame.printLetterhead = false;
			frame.letterheadHeightField.setEnabled(false);
		}
	}
}
