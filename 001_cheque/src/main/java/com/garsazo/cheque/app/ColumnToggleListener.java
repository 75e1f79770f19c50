/*
 * Keeps the register's show-date flag equal to the given check box, reading the box itself rather
 * than the event on every item change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ColumnToggleListener implements ItemListener {

	private ReportFrameInitializer owner;
	private final JCheckBox cb;

	ColumnToggleListener(ReportFrameInitializer owner, JCheckBox cb) {
		this.owner = owner;
		this.cb = cb;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (cb.isSelected()) {
			owner.frame.register.setShowDate(true);
		} else {
			owner.frame.register.setShowDate(false);
		}
	}

}
