/*
 * Enables the two date-pick buttons only while the frame's selected range is the custom one, and
 * disables them otherwise, on every selection change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

import com.garsazo.cheque.report.DateRange;

final class CustomRangeToggleListener implements ItemListener {

	private AdvancedSearchFrame frame;
	private final JButton fromButton;
	private final JButton toButton;
	
	CustomRangeToggleListener(final AdvancedSearchFrame frame, final JButton fromButton, final JButton toButton) {
		
		this.frame = frame;
		this.fromButton = fromButton;
		this.toButton = toButton;
	}
	
	/**
	 * The check reads the current selection rather than the event's item, and deselect events also
	 * arrive here, so each change ends with the buttons matching the selection now shown.
	 */
	@Override
	public void itemStateChanged(final ItemEvent ie) {
		
		/* -1000000 marks the custom date range */
		DateRange selectedTime = (DateRange) this.frame.periodBox.getSelectedItem();
		if(selectedTime.getDays() == -1000000) {
			this.fromButton.setEnabled(true);
			this.toButton.setEnabled(true);
		}
		else {
			this.fromButton.setEnabled(false);
			this.toButton.setEnabled(false);
		}
	}
}
