/*
 * Mouse handler for a help label in the account dialog. A click pops up a balloon tip with
 * localized help text anchored on the label. Hovering switches the pointer to a hand cursor until
 * the pointer leaves.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;

final class QuestionHelpListener implements MouseListener {

	/**
	 * Account dialog
	 */
	private AccountDialog frame;

	/**
	 * question label
	 */
	private final JLabel questionLabel;

	/**
	 * Constructor
	 */
	QuestionHelpListener(AccountDialog frame, JLabel questionLabel) {
		this.frame = frame;
		this.questionLabel = questionLabel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// A new balloon tip is created on each click, with text taken from the dialog's message
		// bundle under a fixed key.
		new BalloonTip(questionLabel, frame.messages
				.getText("questionBox.chequeLayout"));
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		// Does nothing.

	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		// Does nothing.

	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		e.getComponent().setCursor(
				Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		e.getComponent().setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
