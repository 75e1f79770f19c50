/*
 * Runs when the owner's one-shot timer expires: it stops that timer and passes the event on to the
 * owner's listener on the Swing event thread.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DebounceTimerListener implements ActionListener {

	private DebouncedDocumentListener owner;

	DebounceTimerListener(final DebouncedDocumentListener owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.timer.stop();
		SwingUtilities.invokeLater(() -> owner.listener.actionPerformed(e));
	}
}
