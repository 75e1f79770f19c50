package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * <b>Purpose:</b> Synchronizes a check box with a flag of the dialog's record.<br>
 */
final class PayeeOnlyListener implements ItemListener {

	/**
	 * parent frame.
	 */
	private AccountDialog frame;

	/**
	 * checkbox.
	 */
	private final JCheckBox checkBox;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent reference
	 * @param source
	 *            source check box
	 */
	PayeeOnlyListener(final AccountDialog owner, final JCheckBox source) {
		this.frame = owner;
		this.checkBox = source;
	}

	/**
	 * synchronizes.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void itemStateChanged(final ItemEvent evt) {
		// Mirrors the check box into the account's expiring flag on every selection change. The
		// flag therefore matches the box after both user and programmatic toggles.
		if (this.checkBox.isSelected()) {
			this.frame.account.setNumeric(true);
		} else {
			this.frame.account.setNumeric(false);
		}
	}
}
