package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An event listener for removal of the header image.
 */
final class HeaderImageClearListener implements ActionListener {

	/** A reference to the enclosing frame. */
	private HeaderDialog frame;

	/** A reference to the image/logo button. */
	private final JButton previewButton;

	/**
	 * Creates a new listener.
	 *
	 * @param frame  a reference to the enclosing frame.
	 * @param button a reference to the image/logo button.
	 */
	HeaderImageClearListener(final HeaderDialog frame, final JButton button) {

		// The dialog gives access to the header image field and the messages.
		this.frame = frame;
		this.previewButton = button;

	}

	/**
	 * Handles the action to remove the header image.
	 *
	 * @param event details of the action event.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		// Only the path field is emptied; the stored settings are not touched here.
		frame.headerImageField.setText("");
		previewButton.setIcon(null);
		// With the icon removed, the prompt text is restored so the button is not left blank.
		previewButton.setText(frame.messages.getString("headerFrame.headerImage"));

	}
}
