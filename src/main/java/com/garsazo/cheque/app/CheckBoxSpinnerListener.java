package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

/**
 * An <code>ItemListener</code> that enables the spinner while the check box is
 * selected. When the check box is cleared, the spinner is reset to 1 and
 * disabled, and the owner's value is reset to -1.
 */
final class CheckBoxSpinnerListener implements ItemListener {
	/**
	 * Related spinner control.
	 */
	private final JSpinner spinner;
	/**
	 * Check box control.
	 */
	private final JCheckBox checkBox;
	/**
	 * Only its model is touched, when the box is cleared.
	 */
	private AccountDialog owner;
	/**
	 * Creates an ItemListener for a check box/spinner.
	 * @param owner	The owner whose value is reset.
	 * @param checkBox	The check box control.
	 * @param spinner	The spinner control.
	 */
	CheckBoxSpinnerListener(final AccountDialog owner, final JCheckBox checkBox, final JSpinner spinner) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.spinner = spinner;
	}
	@Override
	public final void itemStateChanged(final ItemEvent evt) {
		// Selecting the box only enables the spinner; the owner's model is left unchanged until
		// the user edits it.
		if (this.checkBox.isSelected()) {
			this.spinner.setEnabled(true);
		} else {
			// While cleared, the spinner shows 1 but the owner's model holds -1.
			this.spinner.setValue(1);
			this.spinner.setEnabled(false);
			this.owner.account.setLeadingZero(-1);
		}
	}
}
