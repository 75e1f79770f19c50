/*
 * Disposes the owning options dialog whenever the bound action fires, without calling its
 * saveSettings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener {

	private OptionsDialog owner;

	DisposeActionListener(OptionsDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.dispose();
	}
}
