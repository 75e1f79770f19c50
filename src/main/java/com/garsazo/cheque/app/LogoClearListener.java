package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An event listener for removal of the logo.
 */
final class LogoClearListener implements ActionListener {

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
	LogoClearListener(final HeaderDialog frame, final JButton button) {

		// The dialog gives access to the left logo field and the messages.
		this.frame = frame;
		this.previewButton = button;

	}

	/**
	 * Handle the action to remove the logo.
	 *
	 * @param event details of the action event.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		// Only the path field is emptied; the stored settings are not touched here.
		frame.logoLeftField.setText("");
		previewButton.setIcon(null);
		// With the icon removed, the prompt text is restored so the button is not left blank.
		previewButton.setText(frame.messages.getString("headerFrame.clickAddLogo"));

	}
}
