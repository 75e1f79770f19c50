/*
 * Keeps the report's date-column flag in step with a checkbox. On each item event it copies the
 * box's current selected state into the criteria of the frame it reaches through the initializer.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class DateColumnListener implements ItemListener {
	private ReportFrameInitializer2 parent;
	private final JCheckBox checkBox;

	DateColumnListener(ReportFrameInitializer2 parent, JCheckBox checkBox) {
		this.parent = parent;
		this.checkBox = checkBox;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (checkBox.isSelected()) {
			this.parent.frame.reportCriteria.setShowDate(true);
		} else {
			this.parent.frame.reportCriteria.setShowDate(false);
		}
	}
}
