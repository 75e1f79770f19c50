/*
 * Keeps the report's number-column flag matching its checkbox. On every item event it reads the
 * box's current selection, not the event, and writes it into the criteria.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class NumberColumnListener implements ItemListener {
	private ReportFrameInitializer2 parent;
	private final JCheckBox checkBox;

	NumberColumnListener(ReportFrameInitializer2 parent, JCheckBox checkBox) {
		this.parent = parent;
		this.checkBox = checkBox;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (checkBox.isSelected()) {
			this.parent.frame.reportCriteria.setShowNumber(true);
		} else
			this.parent.frame.reportCriteria.setShowNumber(false);
	}
}
