package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listens to the filter value changes.
 */
final class SortingFilterListener implements ItemListener {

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
	SortingFilterListener(SortingDialog dialog, JComboBox combo) {
		this.dialog = dialog;
		this.combo = combo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(ItemEvent e) {
		// The mapping must mirror the filter entry order in buildDialog. Any index outside 0 to 4
		// leaves defaultFilter unchanged.
		if (combo.getSelectedIndex() == 0)
			dialog.defaultFilter = "ALL"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 1)
			dialog.defaultFilter = "PRINTED"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 2)
			dialog.defaultFilter = "NOT_PRINTED"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 3)
			dialog.defaultFilter = "OUTSTANDING"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 4)
			dialog.defaultFilter = "CLEAR"; //$NON-NLS-1$
	}
}
