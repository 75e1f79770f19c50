/*
 * Forwards each action event to the owning options dialog's saveSettings, so a button can trigger
 * it with no logic of its own.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultActionListener implements ActionListener {

	private OptionsDialog owner;

	DefaultActionListener(OptionsDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.saveSettings();
	}
}
