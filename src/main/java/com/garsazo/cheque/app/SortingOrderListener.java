package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listens to the order value changes.
 */
final class SortingOrderListener implements ItemListener {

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
	SortingOrderListener(SortingDialog dialog, JComboBox combo) {
		this.dialog = dialog;
		this.combo = combo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Index 0 maps to ascending and 1 to descending, mirroring the entry order in buildDialog.
		// Any other index leaves the value unchanged.
		if (combo.getSelectedIndex() == 0)
			dialog.defaultSortingOrder = "ASCENDING"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 1)
			dialog.defaultSortingOrder = "DESCENDING"; //$NON-NLS-1$
	}
}
