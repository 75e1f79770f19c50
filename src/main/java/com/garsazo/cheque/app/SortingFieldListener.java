package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listens to the field value changes.
 */
final class SortingFieldListener implements ItemListener {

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
	SortingFieldListener(SortingDialog dialog, JComboBox combo) {
		this.dialog = dialog;
		this.combo = combo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Reads the current index rather than the event, so both the deselect and select events
		// give the same result. The mapping must mirror the entry order in buildDialog. Any index
		// outside 0 to 7 leaves the value unchanged.
		if (combo.getSelectedIndex() == 0)
			dialog.defaultSorting = "NUMBER"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 1)
			dialog.defaultSorting = "PAYEE"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 2)
			dialog.defaultSorting = "AMOUNT"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 3)
			dialog.defaultSorting = "DATE"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 4)
			dialog.defaultSorting = "PARTICULARS"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 5)
			dialog.defaultSorting = "AUDIT_CODE"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 6)
			dialog.defaultSorting = "STATUS"; //$NON-NLS-1$
		else if (combo.getSelectedIndex() == 7)
			dialog.defaultSorting = "PAV_NUMBER"; //$NON-NLS-1$
	}
}
