/*
 * Keeps a spinner enabled only while its check box is ticked. Unticking resets the spinner to 1,
 * disables it, and sets the owning dialog's account leading-zero value to -1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

final class SpinnerToggleListener implements ItemListener {
	private AccountDialog owner;
	private final JCheckBox checkBox;
	private final JSpinner spinner;
	SpinnerToggleListener(AccountDialog dialog, JCheckBox checkBox, JSpinner spinner) {
		this.owner = dialog;
		this.checkBox = checkBox;
		this.spinner = spinner;
	}

	public final void itemStateChanged(ItemEvent e) {

		if (this.checkBox.isSelected()) {
			this.spinner.setEnabled(true);
		} else {
			// The value is reset before the spinner is disabled, so the greyed-out spinner shows
			// 1.
			this.spinner.setValue(1);
			this.spinner.setEnabled(false);
			this.owner.account.setLeadingZero(-1);
		}
	}
}
