/*
 * Removes the selected entries from the batch dialog's payee list model, then refreshes the
 * summary.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveSelectedAction implements ActionListener {
	private BatchChequeDialog owner;

	RemoveSelectedAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		final int selected[] = owner.payeeList.getSelectedIndices();
		// Removing from the highest index down keeps the lower indices valid; with 1 and 3
		// selected, removing 1 first would shift 3 to 2.
		for (int i = selected.length - 1; i >= 0; i--) {
			if (selected[i] < owner.payeeListModel.size())
				owner.payeeListModel.removeElementAt(selected[i]);
		}
		owner.updateSummary();
	}
}
