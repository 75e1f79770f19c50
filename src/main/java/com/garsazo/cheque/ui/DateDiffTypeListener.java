package com.garsazo.cheque.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The first entry of the operation box adds to today, the second subtracts.
 */
final class DateDiffTypeListener implements ItemListener {

	private DateDiffDialog dialog;

	DateDiffTypeListener(DateDiffDialog dialog) {
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent event) {
		dialog.addMode = dialog.operationBox.getSelectedIndex() == 0;
	}
}
