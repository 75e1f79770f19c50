package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.DateRangeOption;

/**
 * Listens to the time filter value changes.
 */
final class SortingTimeListener implements ItemListener {

	/** The dialog. */
	private SortingDialog dialog;

	/** The combo box. */
	private final JComboBox combo;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The dialog.
	 * @param combo
	 *            - The combo box.
	 */
	SortingTimeListener(SortingDialog dialog, JComboBox combo) {
		this.dialog = dialog;
		this.combo = combo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Items come from DateRangeOption.createRangeOptions. The stored day count is what
		// buildDialog matches against to preselect.
		DateRangeOption ro = (DateRangeOption) combo.getSelectedItem();
		dialog.defaultTimeFilter = ro.getDays();
	}
}
