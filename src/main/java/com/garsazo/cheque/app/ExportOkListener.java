/*
 * Action handler that sets the owner dialog's account status to "OK_ZIP" if the zip check box is
 * selected when it fires, and to "OK" otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ExportOkListener implements ActionListener {

	private AccountDialog owner;
	private final JCheckBox zipBox;

	ExportOkListener(final AccountDialog owner, final JCheckBox zipBox) {
		this.owner = owner;

		this.zipBox = zipBox;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (zipBox.isSelected()) {
			owner.account.setStatus("OK_ZIP");
		} else {
			owner.account.setStatus("OK");
		}
	}
}
